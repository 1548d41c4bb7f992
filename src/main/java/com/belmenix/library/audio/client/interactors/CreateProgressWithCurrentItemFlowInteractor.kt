/*
 * Polls the MediaController every intervalMs milliseconds and emits its position and duration
 * paired with the current item, but only while it is playing.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import com.belmenix.library.audio.client.PlaybackPosition

class CreateProgressWithCurrentItemFlowInteractor {

    fun create(
        mediaController: MediaController,
        intervalMs: Long
    ): Flow<Pair<PlaybackPosition, MediaItem>> {
        var running = true

        return callbackFlow {
            while (running) {
                val mediaItem = mediaController.currentMediaItem
                // While the player is paused or has no item, nothing is sent, yet the loop keeps
                // waking. With intervalMs 1000, a paused player yields no values but is still
                // checked once per second.
                if (mediaController.isPlaying && mediaItem != null) {
                    trySend(
                        PlaybackPosition(mediaController.currentPosition, mediaController.duration) to mediaItem
                    )
                }
                delay(intervalMs)
            }

            awaitClose { running = false }
        }
    }
}
