/*
 * Declares one call that takes a person endpoint string and returns paged Podcast data as
 * PagingLiveData.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface FindPodcastsWithPersonInteractor {
    fun get(personEndpoint: String): PagingLiveData<@JvmSuppressWildcards Podcast>
}
