/*
 * Implements MediaItemTransformer by passing each item through resolveMediaItem, keeping the
 * list's order and length.
 */
package app.playback

import androidx.media3.common.MediaItem

class DefaultMediaItemTransformer : MediaItemTransformer {
    override fun transform(list: List<MediaItem>, allowDownload: Boolean): List<MediaItem> =
        list.map {
            resolveMediaItem(it, allowDownload)
        }
}
