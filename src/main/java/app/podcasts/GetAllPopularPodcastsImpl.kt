/*
 * Exposes popular podcasts as a paged feed by wrapping the injected source factory in a paged list
 * builder with 10-item pages.
 */
package app.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.GetAllPopularPodcastsInteractor
import app.paging3.PopularPodcastsSourceFactory
import paging.PagedListBuilder
import paging.PagingLiveData

class GetAllPopularPodcastsImpl(
  private val dataSourceFactory: PopularPodcastsSourceFactory,
) : GetAllPopularPodcastsInteractor {

  override fun get(): PagingLiveData<Podcast> {
    // The same injected factory is reused on every call.
    return PagedListBuilder(dataSourceFactory).setPageSize(10).build()
  }
}
