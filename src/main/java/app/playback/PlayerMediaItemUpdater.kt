/*
 * Replaces the player's current media item with a copy carrying a new title, artist, subtitle and
 * artwork. It then seeks back to the earlier position so the swap does not restart the item.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Player

class PlayerMediaItemUpdater {
    fun updateCurrentItem(
        localPlayer: Player,
        title: String,
        subtitle: String,
        artworkUrl: String,
    ) {
        localPlayer.replaceCurrentMediaItem(title, subtitle, artworkUrl)
    }

    private fun Player.replaceCurrentMediaItem(title: String,
                                             subtitle: String,
                                             artworkUri: String) {
        val index = currentMediaItemIndex
        // With no current item, nothing changes.
        val item = currentMediaItem ?: return

        val newMetadata = item.mediaMetadata.buildUpon()
            .setTitle(title)
            .setArtist(subtitle)
            .setSubtitle(subtitle)
            .setArtworkUri(Uri.parse(artworkUri))
            .build()

        val newItem = item.buildUpon().setMediaMetadata(newMetadata).build()

        // The position is read before replaceMediaItem so the later seek restores the earlier
        // value. When duration is C.TIME_UNSET, no seek is made.
        val currentPosition = if (duration == C.TIME_UNSET) C.TIME_UNSET else this.currentPosition

        replaceMediaItem(index, newItem)

        if (currentPosition != C.TIME_UNSET) {
            seekTo(index, currentPosition)
        }
    }
}
