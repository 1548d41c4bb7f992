/*
 * Watches the held player's transitions. When an item plays through to its end and the player
 * advances by itself, it posts a seek back to that item by media ID. Position and index come from
 * the last position discontinuity, and duration from onEvents and captureCurrentItem;
 * onMediaItemTransition combines them. pause suppresses both the check and the seek, and resume
 * lifts it and recaptures the current item. setEnabled(false) stops only the check. Only paused is
 * volatile, and the posted seek reads it again.
 */
package playback

import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

class PlaybackPositionTracker(
    private val activePlayerHolder: ActivePlayerHolder,
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
) : Player.Listener {

    private val skippedMediaIds = mutableSetOf<String>()

    private var lastMediaId: String? = null
    private var lastPosition = C.TIME_UNSET
    private var lastMediaItemIndex = -1
    private var duration = C.TIME_UNSET
    private var enabled = true

    @Volatile
    private var paused = false

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        captureCurrentItem()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun captureCurrentItem() {
        val player = activePlayerHolder.player ?: return
        val currentItem = player.currentMediaItem ?: return
        lastMediaId = currentItem.mediaId
        duration = player.duration
    }

    fun seekToMediaId(meidaId: String) {
        val player = activePlayerHolder.player ?: return
        // With one item or none there is nothing to seek among, and a pause taken after the post
        // also cancels the seek.
        if (paused || player.mediaItemCount <= 1) return

        for (i in 0 until player.mediaItemCount) {
            if (player.getMediaItemAt(i).mediaId == meidaId) {
                player.seekToDefaultPosition(i)
                return
            }
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        if (player !== activePlayerHolder.player) return
        if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) || events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) {
            duration = player.duration
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Recorded for the next onMediaItemTransition, which treats an index of -1 as no earlier
        // item.
        lastPosition = oldPosition.positionMs
        lastMediaItemIndex = oldPosition.mediaItemIndex
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val player = activePlayerHolder.player ?: return
        if (paused || !enabled) return

        val previousId = lastMediaId
        val previousDuration = duration
        val previousPosition = lastPosition
        val previousIndex = lastMediaItemIndex
        val indexChanged = previousIndex != -1 && previousIndex != player.currentMediaItemIndex
        // Example: a duration of 180000 and a last position of 180000 count as the end; a position
        // of 179000 does not.
        val atEnd = previousDuration > 0
                && previousPosition != C.TIME_UNSET
                && previousPosition >= previousDuration.coerceAtLeast(0)

        // The previous item played to its end and the player moved on by itself.
        if (previousId != null && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO && indexChanged && atEnd) {
            skippedMediaIds.add(previousId)
            mainHandler.post { seekToMediaId(previousId) }
        }

        lastMediaId = mediaItem?.mediaId
        // The duration read here belongs to the new item and is compared at the next transition.
        duration = player.duration
    }
}
