package app.playback

import android.net.Uri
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
        // The index is read before the item is replaced, so the same slot is rewritten.
        val index = currentMediaItemIndex
        val item = currentMediaItem ?: return

        val newMetadata = item.mediaMetadata.buildUpon()
            .setTitle(title)
            .setArtist(subtitle)
            .setSubtitle(subtitle)
            .setArtworkUri(Uri.parse(artworkUri))
            .build()

        val newItem = item.buildUpon().setMediaMetadata(newMetadata).build()

        // -9223372036854775807L oznacza nieznany czas
        val currentPosition = if (duration == -9223372036854775807L) -9223372036854775807L else this.currentPosition

        replaceMediaItem(index, newItem)

        if (currentPosition != -9223372036854775807L) {
            seekTo(index, currentPosition)
        }
    }
}
