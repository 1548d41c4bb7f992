package app.playback

import android.net.Uri
import androidx.media3.common.MediaItem

/**
 * Ustawia URI dla MediaItem:
 *  - jeśli allowDownload i jest REMOTE_URI → stream
 *  - w przeciwnym razie niepusty LOCAL_URI → lokalny plik
 *  - potem REMOTE_URI, a gdy go brak → pierwotne uri
 */
fun resolveMediaItem(mediaItem: MediaItem, allowDownload: Boolean): MediaItem {
    val localUrl = mediaItem.getRemoteMediaUrl(allowDownload)
    return mediaItem
        .buildUpon()
        .setUri(Uri.parse(localUrl))
        .build()
}

/**
 * The flag arrives here as allowDownload from resolveMediaItem.
 */
private fun MediaItem.getRemoteMediaUrl(
    allowLocalMedia: Boolean
): String {
    val extras = mediaMetadata.extras
    val remoteUri = extras?.getString("REMOTE_URI")
    val localUri = extras?.getString("LOCAL_URI")

    return when {
        // With the flag set, a non-null REMOTE_URI wins even over a local file. A blank LOCAL_URI
        // is never used.
        allowLocalMedia && remoteUri != null -> remoteUri
        !localUri.isNullOrBlank() -> localUri
        remoteUri != null -> remoteUri
        else -> localConfiguration?.uri.toString()
    }
}
