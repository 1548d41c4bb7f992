/*
 * Declares a paged Podcast lookup whose id parameter may be null.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface GetPodcastsInteractor {
    fun get(id: String?): PagingLiveData<@JvmSuppressWildcards Podcast>
}
