/*
 * Serves saved podcasts as a paged feed. Each get call wraps the injected source factory in a
 * paged list builder with pages of 10.
 */
package app.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.GetFavouritesPodcastsInteractor
import app.paging3.SavedPodcastsSourceFactory
import paging.PagedListBuilder
import paging.PagingLiveData

class GetFavouritesPodcastsImpl(
  private val dataSourceFactory: SavedPodcastsSourceFactory
) : GetFavouritesPodcastsInteractor {

  override fun get(): PagingLiveData<Podcast> {
    return PagedListBuilder(dataSourceFactory).setPageSize(10).build()
  }
}
