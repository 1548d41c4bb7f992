/*
 * Exposes a controller's timeline changes as a Flow of timeline and reason-code pairs. Nothing is
 * emitted when collection starts, so only changes after the listener is added arrive. Closing the
 * flow removes the listener.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.session.MediaController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class TimelineChangedFlowInteractor {
    fun create(mediaController: MediaController): Flow<Pair<Timeline, Int>> = callbackFlow {

        val listener = object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                trySend(timeline to reason)
            }
        }
        mediaController.addListener(listener)

        // Usuwanie listener przy zamykaniu Flow
        awaitClose { mediaController.removeListener(listener) }
    }
}
