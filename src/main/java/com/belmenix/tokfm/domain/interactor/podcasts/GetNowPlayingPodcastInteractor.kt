package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.model.NowPlayingPodcastDto

interface GetNowPlayingPodcastInteractor {
    /**
     * The now-playing DTO arrives wrapped in a Resource and is observed through LiveData.
     */
    fun get(): LiveData<Resource<NowPlayingPodcastDto>>
}
