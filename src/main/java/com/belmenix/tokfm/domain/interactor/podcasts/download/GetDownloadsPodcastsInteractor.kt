/*
 * Contract supplying podcasts from downloads as a pageable LiveData stream.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.download

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface GetDownloadsPodcastsInteractor {
    fun get(): PagingLiveData<Podcast>
}
