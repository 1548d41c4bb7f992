/*
 * Declares the contract for the search start screen. It exposes popular and recently searched
 * tags, popular podcasts through a PagingLiveData wrapper, popular leaders, and a LoadState stream
 * named synchronizedCallback. It also carries refresh, playlist, download and navigation calls,
 * showNetworkError, and a jump to downloads that needs a MainActivity.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

interface SearchInitViewModel : BasePodcastViewModel {
    val tagsPopular: LiveData<Tags>

    val lastSearchedTags: LiveData<Tags>

    val popularPodcastsPagedListWrapper: PagingLiveData<Podcast>

    val popularLeaders: LiveData<Leaders>

    val synchronizedCallback: LiveData<LoadState>

    fun fetchTags()

    fun navigateToFoundQuery(query: String, activity: Activity)

    fun navigateToFoundTag(tag: String, activity: Activity)

    fun refreshPopularPodcast()

    /**
     * These are the same playlist calls as on the search results contract, with silent defaulting
     * to false and the outcome delivered as a LiveData of Boolean.
     */
    fun addPodcastToPlaylist(podcast: Podcast, silent: Boolean = false): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    fun deleteDownloadedPodcast(podcast: Podcast)

    fun updatePopularPodcastStatus(loadState: LoadState)

    fun refreshScreen(context: Context)

    fun showNetworkError()

    fun navigateToDownloads(activity: MainActivity)
}
