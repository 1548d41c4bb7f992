/*
 * Samples the MediaController's position and duration every intervalMs milliseconds into a flow,
 * plus one extra sample whenever playback moves to the next item by itself. Each create call
 * captures its own running flag.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import com.belmenix.library.audio.client.PlaybackPosition

class CreateProgressFlowInteractor {

    fun create(
        mediaController: MediaController, intervalMs: Long
    ): Flow<PlaybackPosition> {
        var running = true

        return callbackFlow {
            val listener = object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    // An automatic transition yields a sample at the start of the new item without
                    // waiting for the next tick, while manual transitions wait for the loop.
                    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                        trySend(PlaybackPosition(mediaController.currentPosition, mediaController.duration))
                    }
                }
            }
            mediaController.addListener(listener)

            try {
                while (running) {
                    trySend(PlaybackPosition(mediaController.currentPosition, mediaController.duration))
                    delay(intervalMs)
                }
            } finally {
                mediaController.removeListener(listener)
            }

            awaitClose {
                running = false
                mediaController.removeListener(listener)
            }
        }
    }
}
