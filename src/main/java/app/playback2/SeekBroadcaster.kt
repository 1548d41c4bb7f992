package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.common.Player as h0_2

/** Broadcasts seek events. */
class SeekBroadcaster(
    private val context: Context,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) :
        h0_2.Listener {
    /**
     * Only seek discontinuities are broadcast, and the broadcast carries no position.
     */
    override fun onPositionDiscontinuity(
        oldPosition: h0_2.PositionInfo,
        newPosition: h0_2.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)

        // 1: discontinuity caused by a seek
        if (reason == 1) {
            broadcastSender.seek(context)
        }
    }
}
