/*
 * Declares one no-argument call that returns paged Podcast data as PagingLiveData.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface FindPodcastsByQueryInteractor {
    fun get(): PagingLiveData<@JvmSuppressWildcards Podcast>
}
