package app.db

/**
 * State of a podcast download as stored in the state column (by constant name, see
 * converter.StatusConverter; the downloaded-only queries look for 'Completed').
 */
enum class DownloadState {
    Pending,
    Start,
    Connected,
    Progress,
    Paused,
    Completed,
    Error
}
