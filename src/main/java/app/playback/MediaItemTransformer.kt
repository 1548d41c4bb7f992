/*
 * Single-method interface that maps a media item list, given whether downloads are allowed.
 */
package app.playback

import androidx.media3.common.MediaItem

fun interface MediaItemTransformer {
    fun transform(mediaItems: List<MediaItem>, allowDownload: Boolean): List<MediaItem>
}
