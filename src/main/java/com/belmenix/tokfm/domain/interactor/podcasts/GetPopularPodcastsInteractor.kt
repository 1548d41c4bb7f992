package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.core.model.Podcast
import com.belmenix.tokfm.platform.repository.listing.Resource

interface GetPopularPodcastsInteractor {
    /**
     * Returns a listing Resource directly, matching the latest-podcasts lookup.
     */
    fun get(): Resource<Podcast>
}
