/*
 * Rebuilds one queued item of a MediaSession's player with a new URL, found by mediaId in the list
 * from toMediaItemList. The metadata is rebuilt with the title, artist, subtitle and artwork, plus
 * only the START_POSITION_MS, LOCAL_URI and REMOTE_URI extras, and the item is swapped in place.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.media3.session.MediaSession
import coroutines.toMediaItemList
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MediaItem

/**
 * Odpowiedzialny za przeładowanie MediaItem w Playerze na podstawie mediaId i adresu URL.
 */
class ReloadMediaItemInteractor {
    companion object {
        private const val TAG = "ReloadMediaItemInteractor"
    }

    fun reloadMediaItem(mediaSession: MediaSession, mediaId: String, url: String) {
        val player = mediaSession.player
        val mediaItems = player.toMediaItemList()
        // indexOfFirst takes the first match, so with duplicate mediaIds only that item is
        // replaced; -1 means the id is absent.
        val localIndex = mediaItems.indexOfFirst { it.mediaId == mediaId }

        if (localIndex != -1) {
            val item = mediaItems[localIndex]
            // A null title, artist or subtitle becomes an empty string, the media type is always
            // set to music, and every other extra of the old item is dropped.
            val metadata = MediaMetadata.Builder()
                .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
                .setTitle(item.mediaMetadata.title ?: "")
                .setArtist(item.mediaMetadata.artist ?: "")
                .setSubtitle(item.mediaMetadata.subtitle ?: "")
                .setArtworkUri(item.mediaMetadata.artworkUri?.let { Uri.parse(it.toString()) })
                .setExtras(Bundle().apply {
                    // Each key is copied only if present, so a missing START_POSITION_MS stays
                    // absent instead of becoming 0.
                    item.mediaMetadata.extras
                        ?.takeIf { it.containsKey("START_POSITION_MS") }
                        ?.getLong("START_POSITION_MS")
                        ?.let { putLong("START_POSITION_MS", it) }
                    item.mediaMetadata.extras?.takeIf { it.containsKey("LOCAL_URI") }
                        ?.getString("LOCAL_URI")?.let {
                            putString("LOCAL_URI", it)
                        }
                    item.mediaMetadata.extras?.takeIf { it.containsKey("REMOTE_URI") }
                        ?.getString("REMOTE_URI")?.let {
                            putString("REMOTE_URI", it)
                        }
                })
                .build()

            // The rebuilt item keeps mediaId, takes the new url and reuses the old item's
            // MIME type.
            val updatedItem = MediaItem.Builder()
                .setMediaId(mediaId)
                .setUri(url)
                .setMimeType(item.localConfiguration?.mimeType)
                .setMediaMetadata(metadata)
                .build()

            // The range [localIndex, localIndex + 1) covers exactly one item, so index 2 replaces
            // only item 2.
            player.replaceMediaItems(localIndex, localIndex + 1, listOf(updatedItem))

        } else {
            Log.w(TAG, "MediaItem with mediaId not found: $mediaId")
        }
    }
}
