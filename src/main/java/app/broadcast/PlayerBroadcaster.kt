/*
 * Turns player events into explicit broadcasts aimed at a single receiver class inside the running
 * app's own package. Every event method builds its intent through createIntent, attaches its own
 * extras and hands the intent to send, which calls Context.sendBroadcast. The class keeps no
 * state, so any instance can be used and calls may come in any order. The action and extra-key
 * strings live in a private companion, so a receiver has to repeat those literal strings to read
 * the events.
 */
package app.broadcast

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

class PlayerBroadcaster {

    /**
     * The Bundle may be null; putExtra then stores a null value under the key rather than leaving
     * the key out.
     */
    fun changeMediaItem(context: Context, mediaItem: Bundle?, reason: Int) {
        val intent = createIntent(context, ACTION_CHANGE_MEDIAITEM)
        intent.putExtra(EXTRA_MEDIA_ITEM, mediaItem)
        intent.putExtra(EXTRA_REASON, reason)
        send(context, intent)
    }

    /**
     * Setting the component to the current package plus a fixed class name makes the broadcast
     * explicit, so only that one class can receive it, whatever the action string is. If no class
     * by that name exists in the package, no receiver matches and the broadcast reaches nothing.
     */
    fun createIntent(context: Context, action: String): Intent {
        return Intent(action).apply {
            component = ComponentName(
                context.packageName,
                "com.belmenix.tokfm.presentation.screen.main.player.PlayerBroadcastReceiver"
            )
        }
    }

    /**
     * Sent with no extras; the action alone is the whole message.
     */
    fun seek(context: Context) {
        send(context, createIntent(context, ACTION_SEEK))
    }

    fun trackFinished(context: Context, mediaId: String) {
        val intent = createIntent(context, ACTION_TRACK_FINISHED)
        intent.putExtra(EXTRA_MEDIA_ID, mediaId)
        send(context, intent)
    }

    /**
     * Pause, play and saveTrackTime use the same three keys for media id, position and duration,
     * so a receiver can read all three the same way and tell them apart only by action.
     */
    fun pause(context: Context, mediaId: String, currentPosition: Long, duration: Long) {
        val intent = createIntent(context, ACTION_PAUSE)
        intent.putExtra(EXTRA_MEDIA_ID, mediaId)
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        intent.putExtra(EXTRA_DURATION, duration)

        send(context, intent)
    }

    fun play(context: Context, mediaId: String, currentPosition: Long, duration: Long) {
        val intent = createIntent(context, ACTION_PLAY)
        intent.putExtra(EXTRA_MEDIA_ID, mediaId)
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        intent.putExtra(EXTRA_DURATION, duration)

        send(context, intent)
    }

    fun saveTrackTime(context: Context, mediaId: String, currentPosition: Long, duration: Long) {
        val intent = createIntent(context, ACTION_TRACK_SAVE_TIME)
        intent.putExtra(EXTRA_MEDIA_ID, mediaId)
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        intent.putExtra(EXTRA_DURATION, duration)

        send(context, intent)
    }

    /**
     * Like seek, this carries no extras.
     */
    fun timerFinished(context: Context) {
        send(context, createIntent(context, ACTION_TIMER_FINISHED))
    }

    /**
     * Every event method sends through here, so changing how broadcasts are delivered only needs
     * this one method to change.
     */
    fun send(context: Context, intent: Intent) {
        context.sendBroadcast(intent)
    }

    fun playbackStateChanged(context: Context, playbackState: Int) {
        val intent = createIntent(context, ACTION_PLAYBACK_STATE_CHANGED)
        intent.putExtra(EXTRA_STATE, playbackState)
        send(context, intent)
    }

    fun volumeChanged(context: Context, volume: Float) {
        val intent = createIntent(context, ACTION_VOLUME_CHANGED)
        intent.putExtra(EXTRA_VOLUME, volume)
        send(context, intent)
    }

    /**
     * Sent with no extras, like seek and timerFinished.
     */
    fun initializeService(context: Context) {
        val intent = createIntent(context, ACTION_SERVICE_INITIALIZATION)
        send(context, intent)
    }

    /**
     * This adds two extras that no other method sends: the completed count and the single-podcast
     * flag. Position and duration use the same keys as in play and pause.
     */
    fun trackCompletedPercentages(
        context: Context,
        mediaId: String,
        currentPosition: Long,
        duration: Long,
        completed: Int,
        onlyOnePodcastInPlaylist: Boolean,
    ) {
        val intent = createIntent(context, ACTION_TRACK_COMPLETED_PERCENTAGES)
        intent.putExtra(EXTRA_MEDIA_ID, mediaId)
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        intent.putExtra(EXTRA_DURATION, duration)
        intent.putExtra(EXTRA_COMPLETED, completed)
        intent.putExtra(EXTRA_ONLY_ONE_PODCAST_IN_PLAYLIST, onlyOnePodcastInPlaylist)

        send(context, intent)
    }

    /**
     * Being private, these constants cannot be referenced from other classes, so any receiver's
     * strings must match these literally.
     */
    private companion object {
        const val ACTION_CHANGE_MEDIAITEM = "com.belmenix.library.audio.ACTION_CHANGE_MEDIAITEM"
        const val ACTION_SEEK = "com.belmenix.library.audio.ACTION_SEEK"
        const val ACTION_TRACK_FINISHED = "com.belmenix.library.audio.ACTION_TRACK_FINISHED"
        const val ACTION_PAUSE = "com.belmenix.library.audio.ACTION_PAUSE"
        const val ACTION_PLAY = "com.belmenix.library.audio.ACTION_PLAY"
        const val ACTION_TRACK_SAVE_TIME = "com.belmenix.library.audio.ACTION_TRACK_SAVE_TIME"
        const val ACTION_TIMER_FINISHED = "com.belmenix.library.audio.ACTION_TIMER_FINISHED"
        const val ACTION_PLAYBACK_STATE_CHANGED = "com.belmenix.library.audio.ACTION_PLAYBACK_STATE_CHANGED"
        const val ACTION_VOLUME_CHANGED = "com.belmenix.library.audio.ACTION_VOLUME_CHANGED"
        const val ACTION_SERVICE_INITIALIZATION = "com.belmenix.library.audio.ACTION_SERVICE_INITIALIZATION"
        const val ACTION_TRACK_COMPLETED_PERCENTAGES = "com.belmenix.library.audio.ACTION_TRACK_COMPLETED_PERCENTAGES"

        /**
         * Unlike the actions, the extra keys carry no package prefix; they only need to be unique
         * within one intent.
         */
        const val EXTRA_MEDIA_ITEM = "EXTRA_MEDIA_ITEM"
        const val EXTRA_REASON = "EXTRA_REASON"
        const val EXTRA_MEDIA_ID = "EXTRA_MEDIA_ID"
        const val EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION"
        const val EXTRA_DURATION = "EXTRA_DURATION"
        const val EXTRA_STATE = "EXTRA_STATE"
        const val EXTRA_VOLUME = "EXTRA_VOLUME"
        const val EXTRA_COMPLETED = "EXTRA_COMPLETED"
        const val EXTRA_ONLY_ONE_PODCAST_IN_PLAYLIST = "EXTRA_ONLY_ONE_PODCAST_IN_PLAYLIST"
    }
}
