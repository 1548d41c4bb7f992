/*
 * Exposes the MediaController's current item as a flow. The item current at collection time comes
 * first, then each non-null item the player transitions to, whatever the reason.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CreateCurrentMediaItemInteractor {

    fun create(mediaController: MediaController): Flow<MediaItem> =
        callbackFlow {

            val listener = object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    // A null item, such as after the playlist empties, is not emitted, so the last
                    // emitted value stays the latest one.
                    if (mediaItem != null) {
                        trySend(mediaItem)
                    }
                }
            }

            mediaController.currentMediaItem?.also { trySend(it) }

            mediaController.addListener(listener)

            awaitClose {
                mediaController.removeListener(listener)
            }
        }
}
