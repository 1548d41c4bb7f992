/*
 * Turns a MediaController's item transitions into a flow of items that finished playing by
 * themselves, emitting the item that was current before each automatic transition. The listener is
 * registered when collection starts and removed when the collector cancels.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CreateCompletedFlowInteractor {

    fun create(
        mediaController: MediaController
    ): Flow<MediaItem> =
        callbackFlow {

            // Emits the previous item once playback moves on to the next one by itself
            var previousElement: MediaItem? = mediaController.currentMediaItem
            val listener = object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                        val element = previousElement
                        if (element != null) {
                            trySend(element)
                        }
                    }
                    // This is updated on every transition, so after a manual skip or seek the next
                    // automatic transition reports the newly selected item, not the skipped one.
                    previousElement = mediaItem
                }
            }

            mediaController.addListener(listener)

            awaitClose {
                mediaController.removeListener(listener)
            }
        }
}
