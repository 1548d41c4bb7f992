/*
 * Declares podcast playback control in terms of Podcast entities. It builds a playlist from
 * podcasts around a current id, exposes speed, state, progress, playlist and now-playing podcast
 * as LiveData, and offers queue navigation, seeking and skip-listened handling.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState

interface PodcastController {

    fun getPlaybackSpeed(): LiveData<PlaybackSpeed>

    fun changePlaybackSpeed(playbackSpeed: PlaybackSpeed)

    fun getPodcastState(): LiveData<PodcastState>

    fun getPlayerProgressBar(): LiveData<PlayerProgressBar>

    fun getCurrentPlayerPlaylist(): LiveData<List<Podcast>>

    fun getNowPlayingPodcastLiveData(): LiveData<Podcast>

    /**
     * Returns an Int?, so callers must handle an id that has no index.
     */
    fun getIndexFor(podcastId: String): Int?

    fun play(index: Int)

    fun playQueueIndex(index: Int)

    /**
     * Takes a Long queue id, unlike the Int indexes used elsewhere, and returns a nullable Int.
     */
    fun onSkipToQueueItem(id: Long): Int?

    fun initPlaylist(
        context: Context,
        podcasts: List<Podcast>,
        currentId: String,
        skipListenedSubscription: Boolean = false
    )

    /**
     * Never emits a missing podcast: an empty Podcast stands for nothing playing.
     */
    fun nowPlayingPodcast(): LiveData<Podcast>

    fun reversePlaylist()

    fun removeItemFromPlaylist(podcastId: String)

    fun reloadCurrentTrack(podcast: Podcast)

    fun removeDownloadedPathFrom(podcastId: String)

    fun hasNextMediaItem(): Boolean

    /**
     * Position is an Int, matching the Int returned by getCurrentPosition.
     */
    fun seekTo(position: Int)

    fun getCurrentPosition(): Int

    fun next()

    fun prev()

    fun forward()

    fun backward()

    fun pause()

    fun playPause()

    fun setSkipListened(skipListened: Boolean)

    fun resetMiniPlayerPosition()
}
