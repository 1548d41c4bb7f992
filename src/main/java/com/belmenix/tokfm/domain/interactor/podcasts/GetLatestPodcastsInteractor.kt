/*
 * Returns latest podcasts synchronously as a Resource of Podcast, not LiveData.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import resource.Resource

interface GetLatestPodcastsInteractor {
    fun get(): Resource<Podcast>
}
