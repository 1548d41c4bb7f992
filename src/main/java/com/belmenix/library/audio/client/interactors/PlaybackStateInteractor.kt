/*
 * Turns a MediaController's callbacks into a Flow of PlayerState2 snapshots that pair the playback
 * state with whether playback is running. observeState registers a listener, reads both values
 * from the controller, emits once, and then emits again on each relevant callback. The listener is
 * removed when the collector closes. Both cached fields belong to the interactor instance, so
 * every flow started from the same instance writes to the same fields.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.belmenix.library.audio.client.PlayerState2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PlaybackStateInteractor {
    /**
     * These fields are null only until observeState's first read, and each snapshot copies both
     * current values.
     */
    private var playbackState: Int? = null
    private var playing: Boolean? = null

    fun observeState(mediaController: MediaController): Flow<PlayerState2> = callbackFlow {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                setPlaybackState(playbackState)
                trySend(buildState())
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                setPlaying(isPlaying)
                trySend(buildState())
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Re-read the playing state from the controller on every item change.
                setPlaying(mediaController.isPlaying)
                trySend(buildState())
            }
        }

        mediaController.addListener(listener)

        setPlaying(mediaController.isPlaying)
        setPlaybackState(mediaController.playbackState)
        // The first emission is sent right away, so a collector gets the current state without
        // waiting for a callback.
        trySend(buildState())

        awaitClose {
            mediaController.removeListener(listener)
        }
    }

    private fun setPlaying(newPlaying: Boolean) {
        playing = newPlaying
    }

    private fun setPlaybackState(newPlaybackState: Int) {
        playbackState = newPlaybackState
    }

    private fun buildState(): PlayerState2 = PlayerState2(
        playbackState = playbackState,
        isPlaying = playing
    )
}
