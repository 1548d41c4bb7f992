package app.popup

/** Download state of the podcast a popup menu shows: not downloaded, downloading or downloaded. */
enum class DownloadState {
    NONE,
    PROGRESS,
    SUCCESS
}
