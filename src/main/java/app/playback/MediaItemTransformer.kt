package app.playback

import k3.w_2

/**
 * This is a single-method interface, so a lambda can serve as an implementation.
 */
fun interface MediaItemTransformer {
    fun transform(mediaItems: List<w_2>, allowDownload: Boolean): List<w_2>
}
