package app.playback

import androidx.media3.common.MediaItem as w_2

class DefaultMediaItemTransformer : MediaItemTransformer {
    /**
     * The output keeps the input order and size. Each item is resolved on its own.
     */
    override fun transform(list: List<w_2>, allowDownload: Boolean): List<w_2> =
        list.map {
            resolveMediaItem(it, allowDownload)
        }
}
