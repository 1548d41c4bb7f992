/*
 * Forwards each reported volume level to PlayerBroadcaster.volumeChanged. It receives these calls
 * only when added to the player as an analytics listener.
 */
package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * Broadcasts volume change events.
 */
class VolumeChangeBroadcaster(
    private val context: Context,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) : AnalyticsListener {
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        super.onVolumeChanged(eventTime, volume)

        broadcastSender.volumeChanged(context, volume)
    }
}
