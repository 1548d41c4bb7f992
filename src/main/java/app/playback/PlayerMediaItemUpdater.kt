package app.playback

import android.net.Uri
import k3.h0_2

class PlayerMediaItemUpdater {
    fun updateCurrentItem(
        localPlayer: h0_2,
        title: String,
        subtitle: String,
        artworkUrl: String,
    ) {
        localPlayer.replaceCurrentMediaItem(title, subtitle, artworkUrl)
    }

    private fun h0_2.replaceCurrentMediaItem(title: String,
                                             subtitle: String,
                                             artworkUri: String) {
        // The index is read before the item is replaced, so the same slot is rewritten.
        val index = currentMediaItemIndex
        val item = h() ?: return

        val newMetadata = item.e.b()
            .s0(title)
            .S(subtitle)
            .q0(subtitle)
            .U(Uri.parse(artworkUri))
            .L()

        val newItem = item.a().e(newMetadata).a()

        // -9223372036854775807L oznacza nieznany czas
        val currentPosition = if (duration == -9223372036854775807L) -9223372036854775807L else this.currentPosition

        D0(index, newItem)

        if (currentPosition != -9223372036854775807L) {
            T(index, currentPosition)
        }
    }
}
