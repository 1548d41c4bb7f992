package app.analytics.gemius

/**
 * Playback flags shared between the player controllers and [GemiusPlayerAnalytics].
 */
object PlayerFlags {

    /** The same object, for callers that reach it as `PlayerFlags.instance`. */
    val instance: PlayerFlags
        get() = this

    /**
     * True once a completion has been reported for the current item, so a second report (the
     * player's end state after onComplete) is not sent again. Cleared before a new completion.
     */
    @Volatile
    var isCompleted: Boolean = false

    /**
     * True when the next play or pause comes from the app's own controls, so it is not an
     * automatic start. Read and cleared by the next play/pause event.
     */
    @Volatile
    var isPausedByAppUI: Boolean = false

    /** Sets [isPausedByAppUI]; the name PodcastControllerImpl uses for it. */
    fun setEnabled(enabled: Boolean) {
        isPausedByAppUI = enabled
    }
}
