/*
 * Player listener that sends a seek broadcast for each discontinuity caused by a seek, without any
 * position or item data.
 */
package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.common.Player

/** Broadcasts seek events. */
class SeekBroadcaster(
    private val context: Context,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) :
        Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)

        // Automatic transitions, skips and removals send no broadcast.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            broadcastSender.seek(context)
        }
    }
}
