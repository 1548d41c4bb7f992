/*
 * Declares the contract for the live radio screen's view model. It exposes read-only stream type,
 * current player state and an ads flag, along with observable now-playing, player state, casting,
 * sleep-timer, favourites and advertising data. Callers start playback through initPlayer, play
 * and playPause, which take a Context. Navigation, sharing, favourites, support and the play
 * button take an Activity, and only the schedule route needs a MainActivity.
 */
package com.belmenix.tokfm.presentation.screen.main.radio

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import app.preferences.StreamType
import com.belmenix.tokfm.data.entity.AdvertisementsConfig
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import com.belmenix.tokfm.presentation.screen.main.MainActivity

/**
 * Unlike the other screen contracts here, this one does not extend BasePodcastViewModel.
 */
interface RadioViewModel {
    val streamType: StreamType
    val currentState: PlayerState
    val nowPlaying: LiveData<NowPlaying>
    val playerState: LiveData<PlayerState>
    val chromecastEnabled: LiveData<Boolean>
    /**
     * The timer appears both as a mutable plain value and as a replaceable LiveData, and this
     * contract does not tie the two together.
     */
    var currentTimer: SleepTimerOption?
    var currentTimerLiveData: LiveData<SleepTimerOption?>
    val favourites: LiveData<List<String>>
    val advertisementsConfig: LiveData<AdvertisementsConfig?>
    val showAds: Boolean
    fun reloadFavourites()
    fun initPlayer()
    fun play(context: Context)
    fun playPause(context: Context)
    fun navigateToSchedule(activity: MainActivity)
    fun navigateToFoundQuery(query: String, activity: Activity)
    fun navigateToProgram(name: String, activity: Activity)
    fun navigateToShare(podcast: CurrentPodcast, activity: Activity)
    fun clickFavourite(favourite: String, isFavourite: Boolean, activity: Activity)
    fun setTimer(timer: Long)
    fun cancelTimer()
    fun contactSupport(subject: String, message: String, activity: Activity)
    fun clickPlayPauseButton(activity: Activity)

}
