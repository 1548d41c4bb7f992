package app.media.mapping

import android.net.Uri
import com.belmenix.tokfm.data.entity.MediaItemStore
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MediaItem

/**
 * String templates turn a null field into the text "null", so these three values are never null;
 * only the artwork, the uri and the three read from the extras bundle stay nullable.
 */
fun MediaItem.toMediaItemStore(): MediaItemStore {
    return MediaItemStore(
        mediaId,
        "${mediaMetadata.title}",
        "${mediaMetadata.subtitle}",
        "${mediaMetadata.artist}",
        mediaMetadata.artworkUri?.toString(),
        this.localConfiguration?.uri?.toString(),
        mediaMetadata.extras?.getString("LOCAL_URI"),
        mediaMetadata.extras?.getString("REMOTE_URI"),
        mediaMetadata.extras?.getLong("DURATION_SEC")
    )
}

/**
 * Every item gets "audio/mpeg", and artwork stays null when no URI was stored.
 */
fun MediaItemStore.toMediaItem(): MediaItem {
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(uri)
        .setMimeType("audio/mpeg")
        .setMediaMetadata(MediaMetadata.Builder()
            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
            .setTitle(title)
            .setArtist(artist)
            .setSubtitle(subTitle)
            .setArtworkUri(artworkUri?.let { Uri.parse(it) })
            .build())
        .build()
}
