/*
 * Reports a selected media item by passing its mediaId and the given context to
 * PlayerBroadcaster.trackFinished, keeping no state of its own.
 */
package app.playback

import android.content.Context
import app.broadcast.PlayerBroadcaster

/**
 * Odpowiedzialny za wysyłanie broadcasta.
 */
class PlaybackBroadcastInteractor(
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) {
    fun notifyMediaItemSelected(context: Context, mediaId: String) {
        broadcastSender.trackFinished(context, mediaId)
    }
}
