/*
 * Converts between Media3 media items and Cast queue items. Outgoing items go straight to the
 * default converter, and incoming queue items that carry custom data are handed back to it as
 * well. Any other queue item is rebuilt from its Cast media info alone: URI, media ID, title and
 * subtitle.
 */
package playback

import androidx.annotation.OptIn
import androidx.media3.cast.DefaultMediaItemConverter
import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaMetadata as CastMediaMetadata

@OptIn(UnstableApi::class)
class CastMediaItemConverter(
    private val delegate: DefaultMediaItemConverter = DefaultMediaItemConverter()
) : MediaItemConverter {

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        return delegate.toMediaQueueItem(mediaItem)
    }

    override fun toMediaItem(queueItem: MediaQueueItem): MediaItem {
        val hasCustomMedia = queueItem.media?.customData != null
        if (hasCustomMedia) {
            return delegate.toMediaItem(queueItem)
        }

        val mediaInfo = queueItem.media
        // The URL falls back to the content ID, and when both are null the item gets no URI.
        // Example: no contentUrl and a contentId of "track-1" give both the URI and the media ID
        // "track-1".
        var contentUrl = mediaInfo?.contentUrl ?: mediaInfo?.contentId

        val metadata = MediaMetadata.Builder()
            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
        val castMetadata = mediaInfo?.metadata
        if (castMetadata != null) {
            val title = castMetadata.getString(CastMediaMetadata.KEY_TITLE)
            if (!title.isNullOrEmpty()) {
                metadata.setTitle(title)
            }
            val subtitle = castMetadata.getString(CastMediaMetadata.KEY_SUBTITLE)
            if (!subtitle.isNullOrEmpty()) {
                metadata.setSubtitle(subtitle)
            }
        }
        val mediaMetadata = metadata.build()

        val mediaItemBuilder = MediaItem.Builder()
        if (contentUrl != null) {
            // A blank URL is skipped rather than set as an empty URI.
            if (!contentUrl.isBlank()) {
                mediaItemBuilder.setUri(contentUrl)
            }
        }

        if (mediaInfo != null) {
            val contentId = mediaInfo.contentId
            if (!contentId.isNullOrEmpty()) {
                mediaItemBuilder.setMediaId(contentId)
            }
        }
        mediaItemBuilder.setMediaMetadata(mediaMetadata)
        return mediaItemBuilder.build()
    }
}
