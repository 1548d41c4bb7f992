/*
 * Pauses the given player and then sends the timer-finished broadcast through PlayerBroadcaster,
 * in that order, within one call.
 */
package app.playback

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.common.Player

class PausePlaybackInteractor(
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) {
    fun pausePlayback(context: Context, player: Player) {
        player.pause()
        broadcastSender.timerFinished(context)
    }
}
