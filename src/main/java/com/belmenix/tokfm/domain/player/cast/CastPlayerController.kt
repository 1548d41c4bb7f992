/*
 * Contract for a cast player that exposes its playing flag, state, progress and location as
 * observable values and accepts transport commands.
 */
package com.belmenix.tokfm.domain.player.cast

import androidx.lifecycle.x_2
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import media.Track
import position.PlaybackLocation

interface CastPlayerController {
    val isPlaying: Boolean

    val state: x_2<PlayerState>

    val playerProgressBar: x_2<PlayerProgressBar>

    val location: x_2<PlaybackLocation>

    fun onPause()

    fun play()

    fun pause()

    fun playPause()

    fun forward()

    fun backward()

    fun next()

    fun prev()

    /**
     * A caller passing only a track gets autoPlay false and positionMs 1, not 0; positionMs may
     * also be null.
     */
    fun addTrack(track: Track, autoPlay: Boolean = false, positionMs: Long? = 1)

    fun clearTracks()

    /**
     * Takes an Int position, while addTrack takes a Long.
     */
    fun seekTo(positionMs: Int)

    fun onResume()
}
