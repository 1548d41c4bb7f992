/*
 * Builds a paged podcast list for an optional source id. Each get call creates a new
 * PodcastsSourceFactory and hands it to PagedListBuilder with a page size of 10, so every call
 * yields its own independent stream.
 */
package app.podcasts

import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.factory.PodcastsSourceFactory
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastsInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class GetPodcastsPagedInteractor(
    private val api: UserApi,
    private val transformToPodcastInteractor: TransformToPodcastInteractor
) : GetPodcastsInteractor {
    override fun get(sourceId: String?): PagingLiveData<Podcast> =
        PodcastsSourceFactory(api, sourceId, transformToPodcastInteractor)
            .run { PagedListBuilder(this).setPageSize(10).build() }
}
