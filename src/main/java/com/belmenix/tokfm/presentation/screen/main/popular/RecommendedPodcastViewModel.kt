package com.belmenix.tokfm.presentation.screen.main.popular

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

/**
 * Contract for the recommended podcasts list. Playlist changes report their result as
 * LiveData<Boolean>.
 */
interface RecommendedPodcastViewModel : BasePodcastViewModel {
    /**
     * Paging data containing recommended podcasts.
     */
    val recommendedPodcasts: PagingLiveData<Podcast>

    /**
     * Navigates to Downloads screen.
     */
    fun navigateToDownloads(activity: MainActivity)

    /**
     * Refreshes [recommendedPodcasts] data source.
     */
    fun refreshRecommended()

    /**
     * Adds a podcast to the playlist.
     */
    fun addPodcastToPlaylist(podcast: Podcast, should: Boolean = false): LiveData<Boolean>

    /**
     * Removes a podcast from the playlist.
     */
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>

    fun showNetworkError()
}
