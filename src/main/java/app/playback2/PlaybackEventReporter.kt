/*
 * Turns player events into broadcasts through PlayerBroadcaster: playback state, user play or
 * pause, item changes and completion percentages. A ProgressReporter runs only while the player is
 * playing and forwards milestone percentages. Automatic transitions and STATE_ENDED report 100
 * percent for the item that finished. currentMediaItem keeps the previous item, so an automatic
 * transition can credit the finished item before the field is replaced.
 */
package app.playback2

import android.content.Context
import app.broadcast.PlayerBroadcaster
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.Player
import androidx.media3.common.MediaItem

class PlaybackEventReporter(
    private val context: Context,
    private val player: Player,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster(),
) : Player.Listener {

    private var currentMediaItem: MediaItem? = null

    /**
     * isFinal is true only when the reported count is zero. The ProgressReporter passes the
     * player's total media item count here, not the number of items left.
     */
    private val progressReporter = ProgressReporter(player) { percent, remainingItemCount ->
        reportPlayback(percent, isFinal = remainingItemCount == 0)
    }

    private fun reportPlayback(percent: Int, isFinal: Boolean) {
        // An unknown item is still reported, with an empty id.
        val mediaId = currentMediaItem?.mediaId ?: ""
        broadcastSender.trackCompletedPercentages(context, mediaId, player.currentPosition, player.duration, percent, isFinal)
    }

    private fun reportPlaybackState(playbackState: Int) {
        broadcastSender.playbackStateChanged(context, playbackState)
    }

    private fun reportPlayingChange(isPlaying: Boolean) {
        val mediaId = currentMediaItem?.mediaId ?: ""
        val position = player.currentPosition
        val currentItemDuration = player.duration

        if (isPlaying) {
            broadcastSender.play(context, mediaId, position, currentItemDuration)
        } else {
            broadcastSender.pause(context, mediaId, position, currentItemDuration)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            progressReporter.startUpdates()
        } else {
            progressReporter.stopUpdates()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)

        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            // During an automatic transition the player already points at the next item. The
            // finished item's length is therefore read from the previous timeline window, with
            // player.duration as the fallback when there is no previous index.
            val previousIndex = player.previousMediaItemIndex
            val finishedDuration = if (previousIndex != C.INDEX_UNSET) {
                player.currentTimeline.getWindow(previousIndex, Timeline.Window()).durationMs
            } else {
                player.duration
            }
            val finishedId = currentMediaItem?.mediaId ?: ""
            // Passing the finished length as both position and duration marks it as a full play.
            broadcastSender.trackCompletedPercentages(context, finishedId, finishedDuration, finishedDuration, 100, player.mediaItemCount == 0)
        }

        // Replaced only after the completion report above, which needs the old id.
        currentMediaItem = mediaItem
        broadcastSender.changeMediaItem(context, mediaItem?.toBundle(), reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        reportPlaybackState(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            reportPlayback(100, player.mediaItemCount == 0)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Only user-requested changes are broadcast as play or pause. Changes for other reasons,
        // such as audio focus loss, send nothing.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            reportPlayingChange(playWhenReady)
        }
    }
}
