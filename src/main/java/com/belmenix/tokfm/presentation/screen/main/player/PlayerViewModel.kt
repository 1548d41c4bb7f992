/*
 * Contract for the full player screen. It exposes observable podcast, progress, state, speed,
 * metadata and sleep timer, plus commands for playback, seeking, the sleep timer, navigation,
 * favourites, downloads, and playlist and history edits. Most observables are LiveData, but
 * playerState is a nullable StateFlow, so it is collected from a coroutine rather than observed.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.domain.player.PlaybackSpeed
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import kotlinx.coroutines.flow.StateFlow
import app.text.SeekDirection
import java.util.ArrayList

interface PlayerViewModel {

    fun getCurrentPodcast(): LiveData<Podcast?>
    val playerProgressBar: LiveData<PlayerProgressBar>
    val playerState: StateFlow<PlayerState?>
    val playbackSpeed: LiveData<PlaybackSpeed>
    /**
     * metaData and currentTimerLiveData are var, so an implementation may swap the LiveData
     * instance, and existing observers would stay on the old one.
     */
    var metaData: LiveData<Map<String, PodcastMetadata>>
    var currentTimerLiveData: LiveData<SleepTimerOption>
    val currentPosition: Int
    var currentTimer: SleepTimerOption

    fun playPause(activity: Activity)
    fun seekTo(value: Int)
    fun backward()
    fun forward()
    fun initPlaylist(context: Context, podcasts: List<Podcast>, position: String)
    /**
     * Navigation and favourite calls take the Activity to act from. navigateToPodcast also takes
     * the full list and an initPlaylist flag alongside the chosen podcast.
     */
    fun navigateToPodcast(podcasts: ArrayList<Podcast>, podcast: Podcast, position: PlaylistSetting, initPlaylist: Boolean, activity: Activity)
    fun navigateToPodcastsList(activity: Activity, playlistSetting: PlaylistSetting)
    fun navigateToShare(podcast: Podcast, activity: Activity)
    fun navigateToProgram(programId: String, activity: Activity)
    fun navigateToFoundQuery(query: String, activity: Activity)
    fun clickFavourite(podcastId: String, favourite: Boolean, activity: Activity)
    val downloadInterface: DownloadPodcastInterface
    fun contactSupport(subject: String, message: String, activity: Activity)
    fun changePlaybackSpeed(speed: PlaybackSpeed)
    fun cancelTimer()
    fun setTimer(timeInMillis: Long)
    fun setTimerEndOfPodcast()
    fun reloadCurrentTrackIfNeeded()
    /**
     * These four each return a LiveData<Boolean> per call, which the caller observes for the
     * outcome of that single request.
     */
    fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    fun addPodcastToHistory(podcastId: String): LiveData<Boolean>
    fun removePodcastFromHistory(podcastId: String): LiveData<Boolean>
    fun logSeekingEvent(direction: SeekDirection)
    fun pause()
    var lastPlayingNamePlaylist : String
}
