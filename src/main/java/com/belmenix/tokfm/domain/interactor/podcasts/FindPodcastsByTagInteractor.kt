/*
 * Declares one call that takes a tag endpoint string and returns paged Podcast data.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import paging.PagingLiveData

interface FindPodcastsByTagInteractor {
    fun get(tagEndpoint: String): PagingLiveData<@JvmSuppressWildcards Podcast>
}
