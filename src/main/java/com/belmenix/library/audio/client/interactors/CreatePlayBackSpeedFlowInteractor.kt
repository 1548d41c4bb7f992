/*
 * Streams the MediaController's playback speed, starting with the value at collection time and
 * then each speed reported by a parameter change. The listener stays attached until the collector
 * cancels.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CreatePlayBackSpeedFlowInteractor {

    fun create(mediaController: MediaController): Flow<Float> =
        callbackFlow {

            trySend(mediaController.playbackParameters.speed)

            val listener = object : Player.Listener {
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    // Only speed is forwarded, and pitch changes fire this callback too, so the
                    // same speed can be emitted twice in a row.
                    trySend(playbackParameters.speed)
                }
            }

            mediaController.addListener(listener)

            awaitClose {
                mediaController.removeListener(listener)
            }
        }
}
