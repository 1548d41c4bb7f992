/*
 * Builds a paged list of recommended podcasts from the user API. Each get call creates a new
 * RecommendedPodcastsSourceFactory and loads pages of 6 items, fewer than the 10 used for the
 * general podcast list.
 */
package app.podcasts

import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.factory.RecommendedPodcastsSourceFactory
import com.belmenix.tokfm.domain.interactor.podcasts.GetRecommendedPodcastsInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class GetRecommendedPodcastsPagedInteractor(
    private val api: UserApi,
    private val transformToPodcastInteractor: TransformToPodcastInteractor
) : GetRecommendedPodcastsInteractor {
    override fun get(): PagingLiveData<Podcast> =
        RecommendedPodcastsSourceFactory(api, transformToPodcastInteractor)
            .run { PagedListBuilder(this).setPageSize(6).build() }
}
