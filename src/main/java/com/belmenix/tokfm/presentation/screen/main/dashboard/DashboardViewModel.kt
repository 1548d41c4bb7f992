/*
 * Contract between the dashboard screen and its state holder, extending BasePodcastViewModel.
 * State reaches the screen as LiveData fields and as paging data for latest and recommended
 * podcasts; the fetch, refresh and update methods return nothing, so their results can only show
 * up on those fields. updateLists and updateFilters are signals: the dashboard reloads both paged
 * adapters when updateLists emits true and reads the plain filters list whenever updateFilters
 * emits. The navigate methods take the Activity to act on; the three radio ones also take whether
 * playback may start and the button's current state.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.entity.BreakingNews
import com.belmenix.tokfm.data.entity.DashboardFilterTag
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.data.entity.base.HomeAnnouncement
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import kotlinx.coroutines.flow.Flow
import paging.PagingLiveData
import app.preferences.StreamType
import app.ui.PlayButtonState

interface DashboardViewModel : BasePodcastViewModel {
    val updateLists: LiveData<Boolean>
    val updateFilters: LiveData<Boolean>
    val deviceId: String
    var isLatestInitLoading: Boolean

    fun saveAlternativeStreamActive(streamType: StreamType)

    fun fetchHomeAnnouncement()

    fun displayedBreakingNews(breakingNews: BreakingNews)

    /**
     * Latest podcasts are offered both as PagingLiveData and as a Flow; the dashboard collects the
     * Flow.
     */
    val pagedLatestPodcastListWrapper: PagingLiveData<Podcast>
    val pagedLatestPodcastListWrapperFlow: Flow<PagingData<Podcast>>
    val recommendedPodcastsListWrapper: PagingLiveData<Podcast>
    val promotedAuditions: LiveData<List<PromotedAudition>?>
    /**
     * The dashboard passes either a callback that hides the observed-programs error or an empty
     * one.
     */
    fun getPromotedAuditionsEndpoints(callback: () -> Unit)
    fun fetchApiFilters()
    val homeAnnouncementLiveData: LiveData<HomeAnnouncement?>
    val backgroundImages: LiveData<BackgroundImages>
    val nowPlaying: LiveData<NowPlaying>
    val breakingNews: LiveData<List<BreakingNews>>
    val alternativeStream: LiveData<AlternativeStream?>
    fun updateLists()
    fun updateFilters()

    fun updateNowPlaying()
    fun navigateToCategories(activity: Activity)
    fun navigateToDownloads(mainActivity: MainActivity)
    fun navigateToWatched(mainActivity: MainActivity)
    fun navigateToSettings(activity: Activity)
    fun navigateToRecommendedPodcasts(activity: Activity)
    fun navigateToPromotedAudition(promotedAudition: PromotedAudition, activity: Activity)
    fun navigateToRadioWithMusic(
        isStartPlay: Boolean,
        playStatus: PlayButtonState,
        activity: Activity
    )

    fun updateMiniPlayer(visible: Boolean)
    fun navigateToTemporaryRadio(
        isStartPlay: Boolean,
        playStatus: PlayButtonState,
        activity: Activity
    )

    fun navigateToFreeRadio(
        isStartPlay: Boolean,
        playStatus: PlayButtonState,
        activity: Activity
    )
    fun onResume()
    /**
     * Read by the dashboard to decide which radio button reflects the player state.
     */
    val stream: StreamType
    fun showNetworkError()
    fun showBreakingNews(url: String?, activity: Activity)
    /**
     * A plain list, not LiveData; the dashboard reads it each time updateFilters emits.
     */
    val filters: List<DashboardFilterTag>
    fun refreshBreakingNews()
    fun refreshRecommended()
    fun refreshTemporaryStream()
    fun refreshBackgroundImages()
    fun resetNewsMiniPlayerPosition()

    fun removeFilterTag(filterTag: DashboardFilterTag)

    val playerRadioState: LiveData<PlayerState>
    fun deleteDownloadedPodcast(podcast: Podcast)
    /**
     * The dashboard calls it without the flag, so showToast stays false there.
     */
    fun addPodcastToPlaylist(podcast: Podcast, showToast: Boolean = false): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    fun sendFiltersRemovedEvent(screenName: String, source: String)
    fun resetAdPlayingStatus()
}
