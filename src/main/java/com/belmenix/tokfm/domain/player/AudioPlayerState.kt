/*
 * Declares the player-state contract: LiveData streams of view state and playback status for the
 * UI, plus two callbacks through which playback state and progress updates arrive.
 */
package com.belmenix.tokfm.domain.player

import androidx.lifecycle.LiveData
import audio.AudioListener

interface AudioPlayerState {

    val miniPlayerState: LiveData<PlayerViewState?>

    val podcastPlayerState: LiveData<PlaybackStatus?>

    val filteredState: LiveData<PlayerViewState?>

    val newState: LiveData<PlaybackStatus?>

    /**
     * The only writable member of this contract.
     */
    var oldState: PlaybackStatus?

    val isRadio: Boolean

    fun onPlaybackStateChanged(state: AudioListener.PlaybackState)

    fun onPlaybackProgressChanged(currentDuration: Int, totalDuration: Int, radio: Boolean)

    enum class PlaybackStatus {
        IDLE,
        PREPARING,
        ERROR,
        END_OF_DATA,
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETED,
        ERROR_POPUP,
        SEEK_FORWARD,
        SEEK_BACK,
    }
}
