package app.ui

/**
 * What a play/pause button shows: PLAY offers to start, PAUSE offers to stop, LOADING waits.
 */
enum class PlayButtonState {
    PLAY,
    PAUSE,
    LOADING
}
