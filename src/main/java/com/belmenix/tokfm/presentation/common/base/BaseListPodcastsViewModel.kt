/*
 * Adds a paged podcast list, refresh, playlist add and remove, download deletion and navigation to
 * downloads. Playlist changes report their result as LiveData of Boolean, and the mutating calls
 * take an ignoreBrowserWarning flag that defaults to false.
 */
package com.belmenix.tokfm.presentation.common.base

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

interface BaseListPodcastsViewModel : BasePodcastViewModel {
    val pagingListWrapper: PagingLiveData<Podcast>

    fun refresh()

    fun addPodcastToPlaylist(
        podcast: Podcast,
        ignoreBrowserWarning: Boolean = false
    ): LiveData<Boolean>

    fun removePodcastFromPlaylist(
        podcast: Podcast,
        ignoreBrowserWarning: Boolean = false
    ): LiveData<Boolean>

    fun deleteDownloadedPodcast(podcast: Podcast, ignoreBrowserWarning: Boolean = false)

    fun navigateToDownloads(activity: MainActivity)
}
