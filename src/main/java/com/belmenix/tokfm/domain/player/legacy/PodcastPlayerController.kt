/*
 * Extends the shared controller contract with podcast playlist handling: building a playlist from
 * a start id with an optional reversal, moving by index, seeking, changing speed, and observable
 * now-playing, progress and location.
 */
package com.belmenix.tokfm.domain.player.legacy

import androidx.lifecycle.x_2
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistItem
import playerstate.PlaybackSpeed
import position.PlaybackLocation

interface PodcastPlayerController : PlayerControllerWrapper {
    val currentDuration: Int

    val currentPlayerPlaylist: List<Podcast>

    val nowPlayingPodcast: x_2<Podcast>

    val reversedPlaylist: x_2<Boolean>

    val podcastState: x_2<PodcastState>

    val playerProgressBar: x_2<PlayerProgressBar>

    val location: x_2<PlaybackLocation>

    /**
     * Carries Unit, so an emission signals only that something happened, with no payload.
     */
    val queueUpdateCallback: x_2<Unit>

    fun backward()

    fun forward()

    /**
     * Both next and prev default auto to true, so callers must pass false explicitly to change it.
     */
    fun next(auto: Boolean = true)

    fun prev(auto: Boolean = true)

    /**
     * Takes seconds, unlike CastPlayerController.seekTo, which takes milliseconds.
     */
    fun seekTo(positionSeconds: Int)

    fun initPlaylist(
        podcastDtoPlaylist: List<Podcast>,
        startId: String,
        shouldReversePlaylist: Boolean
    )

    fun reversePlaylist()

    fun logPodcastErrorEvent()

    fun clearHistory()

    fun updateNowPlaying()

    fun reloadCurrentTrack()

    fun getPodcastFromIndex(index: Int): PlaylistItem

    fun setCurrentIndex(index: Int)

    fun saveCurrentState()

    fun changePlaybackSpeed(value: PlaybackSpeed)
}
