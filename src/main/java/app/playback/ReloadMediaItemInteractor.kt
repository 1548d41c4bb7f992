package app.playback

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.media3.session.y8_2
import coroutines.toMediaItemList
import k3.c0_2
import k3.w_2

/**
 * Odpowiedzialny za przeładowanie MediaItem w Playerze na podstawie mediaId i adresu URL.
 */
class ReloadMediaItemInteractor {
    companion object {
        private const val TAG = "ReloadMediaItemInteractor"
    }

    fun reloadMediaItem(mediaSession: y8_2, mediaId: String, url: String) {
        val player = mediaSession.l()
        val mediaItems = player.toMediaItemList()
        // Only the first item with this mediaId is reloaded. Later items with the same id are left
        // as they are.
        val localIndex = mediaItems.indexOfFirst { it.a == mediaId }

        if (localIndex != -1) {
            val item = mediaItems[localIndex]
            // Null text fields become empty strings instead of null.
            val metadata = c0_2.b_2()
                .h0(1)
                .s0(item.e.a ?: "")
                .S(item.e.b ?: "")
                .q0(item.e.f ?: "")
                .U(Uri.parse(item.e.d.toString()))
                .c0(Bundle().apply {
                    // Only these three extras are carried over, each only if present. Any other
                    // extras of the item are dropped.
                    item.e.K
                        ?.takeIf { it.containsKey("START_POSITION_MS") }
                        ?.getLong("START_POSITION_MS")
                        ?.let { putLong("START_POSITION_MS", it) }
                    item.e.K?.takeIf { it.containsKey("LOCAL_URI") }
                        ?.getString("LOCAL_URI")?.let {
                            putString("LOCAL_URI", it)
                        }
                    item.e.K?.takeIf { it.containsKey("REMOTE_URI") }
                        ?.getString("REMOTE_URI")?.let {
                            putString("REMOTE_URI", it)
                        }
                })
                .L()

            // The rebuilt item keeps mediaId, takes the new url and reuses the old item's
            // item.b?.b.
            val updatedItem = w_2.c_2()
                .d(mediaId)
                .k(url)
                .f(item.b?.b)
                .e(metadata)
                .a()

            // The range localIndex to localIndex + 1 covers exactly the one matched item.
            player.w(localIndex, localIndex + 1, listOf(updatedItem))

        } else {
            Log.w(TAG, "MediaItem with mediaId not found: $mediaId")
        }
    }
}
