/*
 * Declares one no-argument call that returns paged Program data, not Podcast data.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Program
import paging.PagingLiveData

interface GetEndpointProgramsInteractor {
    fun get(): PagingLiveData<@JvmSuppressWildcards Program>
}
