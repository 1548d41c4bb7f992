/*
 * Declares a paged LiveData source of Podcast entries for the playlist.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface GetPlaylistPodcastsInteractor {
    fun get(): PagingLiveData<Podcast>
}
