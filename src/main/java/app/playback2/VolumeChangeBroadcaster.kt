package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster

/**
 * Broadcasts volume change events.
 */
class VolumeChangeBroadcaster(
    private val context: Context,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) : q3.b_2 {
    override fun c(eventTime: q3.b_2.a_2, volume: Float) {
        // The inherited handling runs first; each call then sends exactly one volume broadcast.
        super.c(eventTime, volume)

        broadcastSender.volumeChanged(context, volume)
    }
}
