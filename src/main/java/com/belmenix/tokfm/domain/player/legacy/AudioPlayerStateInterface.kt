/*
 * Contract that takes in playback state and progress events and republishes them as observable
 * states for a full, mini and filtered player view.
 */
package com.belmenix.tokfm.domain.player.legacy

import androidx.lifecycle.x_2
import playback.PlaybackListener
import playerstate.AudioPlayerState
import playerstate.PlayerViewState

@pk.a_2
interface AudioPlayerStateInterface {
    val isRadio: Boolean

    fun onPlaybackStateChanged(state: PlaybackListener.PlaybackState)

    /**
     * Current and total positions are Ints.
     */
    fun onPlaybackProgressChanged(
        currentPosition: Int,
        totalPosition: Int,
        loading: Boolean
    )

    val newState: x_2<AudioPlayerState>

    val miniPlayerState: x_2<PlayerViewState>

    val filteredState: x_2<PlayerViewState>
}
