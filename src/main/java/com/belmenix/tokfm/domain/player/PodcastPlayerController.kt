/*
 * Extends the shared controller contract with podcast playlist handling: initialising and
 * reversing a playlist, moving by index or next and previous, seeking and skipping, speed changes,
 * clearing history and remaining time, snoozing, and analytics logging. Observers follow the
 * now-playing podcast, its state, progress bar, cast location, queue updates and the reversed flag
 * through LiveData, while currentPlayerPlaylist is a plain list read on demand.
 */
package com.belmenix.tokfm.domain.player

import androidx.lifecycle.LiveData
import queue.QueueUpdateCallback
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.domain.player.cast.CastLocation
import com.belmenix.tokfm.presentation.screen.main.player.PodcastListItem

interface PodcastPlayerController : PlayerControllerWrapper {
    fun next(allowSnooze: Boolean = true)
    fun prev(allowAutoUrlFetch: Boolean = true)
    fun forward()
    fun backward()

    fun changePlaybackSpeed()

    fun updateNowPlaying()

    fun clearRemainingTimeForPodcast(podcastId: String)

    fun clearHistory()

    fun setCurrentIndex(index: Int)
    /**
     * The analytics source is optional and fromCache defaults to false.
     */
    fun initPlaylist(playlist: List<Podcast>, analyticsSource: String? = null, fromCache: Boolean = false)
    fun logPodcastErrorEvent()
    fun logSeekingEvent()
    fun logSharePodcastClickEvent()

    fun reversePlaylist()
    var firebaseEventParams: FirebaseEventParams?
    val currentDuration: Int

    fun seekTo(position: Int)
    fun getPodcastFromIndex(index: Int): PodcastListItem.PodcastItem?
    fun snooze(timeInMillis: Int)

    val nowPlayingPodcast: LiveData<Podcast?>
    val podcastState: LiveData<PodcastState?>
    val playerProgressBar: LiveData<PlayerProgressBar?>
    val location: LiveData<CastLocation?>
    val queueUpdateCallback: LiveData<QueueUpdateCallback?>
    fun resetSnooze()

    val reversedPlaylist: LiveData<Boolean>
    val currentPlayerPlaylist: List<Podcast>
}
