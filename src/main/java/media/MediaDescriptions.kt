package media

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import androidx.media3.common.MediaItem

/** Builds a queue item description for this media item. */
fun MediaItem.toMediaDescription(itemNumber: Int, bundle: Bundle): MediaDescriptionCompat =
    MediaDescriptionCompat.Builder()
        .setMediaId("/queue/$itemNumber")
        .setTitle(mediaMetadata.title)
        .setSubtitle(mediaMetadata.subtitle)
        .setDescription(mediaMetadata.description)
        .setDescription(mediaMetadata.description)
        .setExtras(bundle)
        .build()
