/*
 * Declares the contract for search results. Programs come as a paged list with its own network
 * state and wrapper, and podcasts come through a PagingLiveData wrapper. Tags and leaders are
 * exposed as LiveData, along with an aggregate empty flag. findText starts a search and takes a
 * callback, and updateFoundPodcastsStatus accepts a LoadState for the podcast results.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.NetworkPagedList
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import paging.PagingLiveData

interface SearchFoundViewModel : BasePodcastViewModel {
    val foundProgramsPagedList: LiveData<PagedList<Program>>

    val foundProgramsNetworkState: LiveData<NetworkState>

    val foundProgramsPagedListWrapper: NetworkPagedList<Program>

    val foundPodcastPagedListWrapper: PagingLiveData<Podcast>

    val getAllEmptyLiveData: LiveData<Boolean>

    val foundTags: LiveData<Tags>

    val foundLeadersAndGuests: LiveData<Leaders>

    fun findText(text: String, callback: () -> Unit)

    fun refreshFoundPodcast()

    fun navigateToFoundQuery(query: String, activity: Activity)

    fun navigateToFoundTag(tag: String, activity: Activity)

    fun updateFoundPodcastsStatus(loadState: LoadState)

    /**
     * silent defaults to false. Both playlist calls answer through a LiveData of Boolean instead
     * of returning a value directly.
     */
    fun addPodcastToPlaylist(podcast: Podcast, silent: Boolean = false): LiveData<Boolean>
    fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean>
    fun deleteDownloadedPodcast(podcast: Podcast)
}
