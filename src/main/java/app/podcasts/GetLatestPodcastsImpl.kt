/*
 * Serves the latest podcasts as a paged feed. Each get call wraps the injected source factory in a
 * paged list builder with pages of 10.
 */
package app.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.GetLatestPodcastsInteractor3
import app.paging3.LatestPodcastsSourceFactory
import paging.PagedListBuilder
import paging.PagingLiveData

class GetLatestPodcastsImpl(
  private val dataSourceFactory: LatestPodcastsSourceFactory
) : GetLatestPodcastsInteractor3 {

  override fun get(): PagingLiveData<Podcast> {
    return PagedListBuilder(dataSourceFactory).setPageSize(10).build()
  }
}
