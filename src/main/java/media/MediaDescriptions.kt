package media

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import playback.MediaItem

/** Builds a queue item description for this media item. */
fun MediaItem.toMediaDescription(itemNumber: Int, bundle: Bundle): MediaDescriptionCompat =
    MediaDescriptionCompat.Builder()
        .setMediaId("/queue/$itemNumber")
        .i(mediaMetadata.title)
        .h(mediaMetadata.subtitle)
        .e(mediaMetadata.description)
        .g(mediaMetadata.description)
        .setExtras(bundle)
        .build()
