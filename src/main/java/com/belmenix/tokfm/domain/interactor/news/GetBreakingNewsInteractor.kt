/*
 * Declares retrieval of breaking news as LiveData holding a Resource-wrapped list of BreakingNews.
 */
package com.belmenix.tokfm.domain.interactor.news

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.BreakingNews
import resource.Resource

interface GetBreakingNewsInteractor {
    fun fetch(): LiveData<Resource<List<BreakingNews>>>
}
