package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster
import k3.h0_2

/** Broadcasts seek events. */
class SeekBroadcaster(
    private val context: Context,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) :
        h0_2.d_2 {
    /**
     * Only seek discontinuities are broadcast, and the broadcast carries no position.
     */
    override fun O(
        oldPosition: h0_2.e_2,
        newPosition: h0_2.e_2,
        reason: Int
    ) {
        super.O(oldPosition, newPosition, reason)

        // 1: discontinuity caused by a seek
        if (reason == 1) {
            broadcastSender.seek(context)
        }
    }
}
