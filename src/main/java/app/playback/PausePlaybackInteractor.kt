package app.playback

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.common.Player as h0_2

class PausePlaybackInteractor(
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) {
    /**
     * pause() is called before the timerFinished broadcast is sent.
     */
    fun pausePlayback(context: Context, player: h0_2) {
        player.pause()
        broadcastSender.timerFinished(context)
    }
}
