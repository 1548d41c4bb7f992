package app.ui

/**
 * State of the play/pause button on a list row. HISTORY marks an episode listened to before.
 */
enum class ListPlayPauseState {
    PLAY,
    PAUSE,
    LOADING,
    HISTORY
}
