package app.ui

/**
 * State of the radio play button.
 */
enum class RadioPlayState {
    PLAY,
    PAUSE,
    LOADING
}
