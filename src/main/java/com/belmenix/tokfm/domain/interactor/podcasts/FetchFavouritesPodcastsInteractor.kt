package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import resource.Resource as ApiResponse
import com.belmenix.tokfm.data.api.model.PopularPodcastsDto

interface FetchFavouritesPodcastsInteractor {
    /**
     * Both paging arguments are nullable. The result arrives wrapped in an ApiResponse.
     */
    fun fetch(page: Int?, limit: Int?): LiveData<ApiResponse<PopularPodcastsDto>>
}
