/*
 * Clears the playback position cache, then seeds it with the start positions read from each media
 * item's START_POSITION_MS extra.
 */
package app.playback

import android.util.Log
import app.timeline.PlaybackPositionCache
import androidx.media3.common.MediaItem

class LoadNewMediaItemsInteractor(
    private val timelineStorage: PlaybackPositionCache = PlaybackPositionCache
) {
    companion object {
        private const val TAG = "LoadNewMediaItemsInteractor"
    }
    fun loadNewMediaItems(mediaItems: List<MediaItem>) {
        timelineStorage.clear()
        mediaItems.forEach {
            // Missing extras give null and a missing key gives 0, both treated as 0. Only a
            // non-empty mediaId with a positive position is saved: 90000 ms is stored, 0 is
            // skipped.
            val startPosition = it.mediaMetadata.extras?.getLong("START_POSITION_MS") ?: 0
            if (it.mediaId.isNotEmpty() && startPosition > 0)
                timelineStorage.savePosition(it.mediaId, startPosition)

            Log.d(TAG, "Starting position with metadata: $startPosition ms")
        }
    }
}
