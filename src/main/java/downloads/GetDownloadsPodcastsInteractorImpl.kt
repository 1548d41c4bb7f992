/*
 * Builds a paged list of downloaded podcasts. The DAO's data source of downloaded records is
 * mapped to Podcast objects, wrapped as a paging source factory and handed to PagedListBuilder
 * with a page size of six.
 */
package downloads

import androidx.paging.PagingSourceFactory
import app.db.toPodcast
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadsPodcastsInteractor
import paging.PagedListBuilder

class GetDownloadsPodcastsInteractorImpl constructor(
    private val db: AppDatabase
) : GetDownloadsPodcastsInteractor {

    override fun get() =
        db.downloadPodcastDao().getAllDownloadedDataSource().map {
            it.toPodcast()
        }.let {
            it.asPagingSourceFactory()
        }.let {
            PagedListBuilder(PagingSourceFactory(it))
                .setPageSize(6)
                .build()
        }
}
