/*
 * Keeps per-item resume positions in step with the player. Discontinuities and user pauses save
 * positions through SavePositionInteractor, and item transitions seek to a position read from
 * PlaybackPositionCache. currentMediaIdIndex tracks the current item's id and index. This lets the
 * item that just finished be passed to notifyMediaItemSelected on an automatic transition or when
 * the last item ends.
 */
package app.playback2

import android.content.Context
import app.playback.PlaybackBroadcastInteractor
import app.playback.SavePositionInteractor
import app.timeline.PlaybackPositionCache
import androidx.media3.common.Player
import androidx.media3.common.MediaItem

/**
 * Saves and restores playback positions and reports finished media items.
 */
class PlaybackPositionSaver(
    private val context: Context,
    private val player: Player,
    private val timelineStorage: PlaybackPositionCache,
    private val mediaItemFinishedInteractor: PlaybackBroadcastInteractor = PlaybackBroadcastInteractor(),
    private val saveTimeForMediaItemInteractor: SavePositionInteractor = SavePositionInteractor()
) : Player.Listener {

    /**
     * Set at the end of each onMediaItemTransition from the player's current item, so during the
     * next transition it still names the item being left.
     */
    private var currentMediaIdIndex: MediaIdIndex? = null

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {

        // Only these four reasons lead to a save. Any other discontinuity reason is ignored.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION ||
            reason == Player.DISCONTINUITY_REASON_SEEK ||
            reason == Player.DISCONTINUITY_REASON_SKIP ||
            reason == Player.DISCONTINUITY_REASON_REMOVE
        ) {
            val newMediaId = newPosition.mediaItem?.mediaId
            val newPositionMs = newPosition.positionMs
            val oldMediaId = oldPosition.mediaItem?.mediaId
            val oldPositionMs = oldPosition.positionMs

            // Same item with an old position of 0 means nothing has played yet, so nothing is
            // saved.
            if (newMediaId == oldMediaId && oldPositionMs == 0L) {
                return
            }

            // A seek within the same item saves the new position with the current duration. When
            // the item changed, the old item's last position is saved with a duration of -1
            // instead.
            if (newMediaId == oldMediaId && newMediaId != null) {
                saveTimeForMediaItemInteractor.savePosition(context, newMediaId, newPositionMs, player.duration)
            } else if (oldMediaId != null) {
                saveTimeForMediaItemInteractor.savePosition(context, oldMediaId, oldPositionMs, -1L)
            }
        }

        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {

        // On an automatic transition the remembered item is the one that just finished playing.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            currentMediaIdIndex?.let { currentIdIndexMediaId ->
                mediaItemFinishedInteractor.notifyMediaItemSelected(
                    context, currentIdIndexMediaId.mediaId
                )
            }
        }

        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
            reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK ||
            reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED
        ) {

            mediaItem?.let {
                // Seeks only when the cache holds a position for the new item. seekTo(position)
                // moves within the current item.
                timelineStorage.getPosition(it.mediaId)?.let { position ->
                    player.seekTo(position)
                }
            }
        }

        // Track current media for next transition
        player.currentMediaItem?.let { currentItem ->
            currentItem.mediaId?.let { mediaId ->
                currentMediaIdIndex = MediaIdIndex(
                    mediaId = mediaId,
                    index = player.currentMediaItemIndex
                )
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {

        // An ended state with no next item means the final item in the list has finished.
        if (playbackState == Player.STATE_ENDED && !player.hasNextMediaItem()) {
            // Last item has finished playing
            currentMediaIdIndex?.let { currentIdIndexMediaId ->
                mediaItemFinishedInteractor.notifyMediaItemSelected(
                    context, currentIdIndexMediaId.mediaId
                )
            }
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        // Only a user pause saves a position. A position at or past the duration is not saved, so
        // a finished item gets no resume point here.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST && !playWhenReady) {
            val currentItem = player.currentMediaItem
            val currentPos = player.currentPosition

            // Save position when paused
            if (currentItem != null && currentItem.mediaId != null && currentPos < player.duration) {
                saveTimeForMediaItemInteractor.savePosition(context, currentItem.mediaId!!, currentPos, player.duration)
            }

        }
    }
}
