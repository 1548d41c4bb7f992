/*
 * Supplies breaking-news podcasts as a PagedList observed through LiveData, loaded in pages.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import androidx.paging.PagedList

interface GetBreakingNewsInteractor {
    fun get(): LiveData<PagedList<Podcast>>
}
