package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import resource.Resource as ApiResponse
import com.belmenix.tokfm.data.api.model.NowPlayingPodcastDto

interface GetNowPlayingPodcastInteractor {
    /**
     * The now-playing DTO arrives wrapped in an ApiResponse and is observed through LiveData.
     */
    fun get(): LiveData<ApiResponse<NowPlayingPodcastDto>>
}
