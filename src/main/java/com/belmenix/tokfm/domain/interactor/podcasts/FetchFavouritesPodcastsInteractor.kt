package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.model.PopularPodcastsDto

interface FetchFavouritesPodcastsInteractor {
    /**
     * Both paging arguments are nullable. The result arrives wrapped in a Resource.
     */
    fun fetch(page: Int?, limit: Int?): LiveData<Resource<PopularPodcastsDto>>
}
