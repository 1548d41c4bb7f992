/*
 * Returns popular podcasts synchronously as a Resource of Podcast, without LiveData.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import resource.Resource

interface GetPopularPodcastsInteractor {
    fun get(): Resource<Podcast>
}
