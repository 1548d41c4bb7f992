package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.core.model.Podcast
import com.belmenix.tokfm.platform.repository.listing.Resource

interface GetLatestPodcastsInteractor {
    /**
     * Returns a listing Resource directly rather than LiveData, like the popular-podcasts lookup.
     */
    fun get(): Resource<Podcast>
}
