/*
 * Supplies the paged list of playlist podcasts.
 */
package app.playlist

import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistPodcastsInteractor
import app.paging3.PodcastDataSourceFactory
import paging.PagedListBuilder

class PlaylistPodcastsInteractorImpl(
   private val dataSourceFactory: PodcastDataSourceFactory
): GetPlaylistPodcastsInteractor {

    /**
     * Each call builds a new paged list from the shared data source factory.
     */
    override fun get() = PagedListBuilder(dataSourceFactory).build()
}
