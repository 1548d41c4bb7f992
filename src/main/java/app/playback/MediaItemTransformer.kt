package app.playback

import androidx.media3.common.MediaItem as w_2

/**
 * This is a single-method interface, so a lambda can serve as an implementation.
 */
fun interface MediaItemTransformer {
    fun transform(mediaItems: List<w_2>, allowDownload: Boolean): List<w_2>
}
