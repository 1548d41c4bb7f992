package events

/**
 * Kinds of app-wide events sent through [EventBus].
 *
 * The flags are set on the constant itself before posting (`PLAYLIST_UPDATE.apply { flag(showInfo) }`,
 * `FAVOURITE_PROGRAM_UPDATE.apply { setNotify(notify) }`), so receivers read the value of the last post.
 */
enum class AppEventType {
    UPDATE_ALL,
    UPDATE_ALL_PODCASTS,
    UPDATE_FILTERS,
    PLAYLIST_UPDATE,
    FAVOURITE_PROGRAM_UPDATE,
    HISTORY_UPDATE,
    HISTORY_REMOVE;

    /** Set by [flag]: the change was made and shown by the screen that posts it. */
    var isLocal: Boolean = false
        private set

    /** Set by [setNotify]: receivers may tell the user about the change. */
    var shouldNotify: Boolean = true
        private set

    fun flag(local: Boolean) {
        isLocal = local
    }

    fun setNotify(notify: Boolean) {
        shouldNotify = notify
    }
}
