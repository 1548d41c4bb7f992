/*
 * Each call to `get` builds a new paging LiveData over the played-podcasts source factory, adding
 * no configuration to the builder.
 */
package com.belmenix.tokfm.domain.interactor.history

import app.paging3.PlayedPodcastsSourceFactory
import com.belmenix.tokfm.data.entity.Podcast
import paging.PagedListBuilder
import paging.PagingLiveData

class GetHistoryPodcastsInteractorImpl(
    private val dataSourceFactory: PlayedPodcastsSourceFactory
) : GetHistoryPodcastsInteractor {

    override fun get(): PagingLiveData<Podcast> {
        return PagedListBuilder(dataSourceFactory)
            .build()
    }
}
