/*
 * Contract for getting the played-podcast history as paged data.
 */
package com.belmenix.tokfm.domain.interactor.history

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface GetHistoryPodcastsInteractor {
    fun get() : PagingLiveData<Podcast>
}
