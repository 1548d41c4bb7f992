/*
 * Returns, as LiveData from the download DAO, a count of the download records that match one
 * podcast id.
 */
package downloads

import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.domain.interactor.podcasts.download.IsDownloadedInteractor

class IsDownloadedInteractorImpl constructor(
    private val db: AppDatabase
) : IsDownloadedInteractor {

    override fun numberDownloaded(podcastId: String) =
        db.downloadPodcastDao().countItemsLiveData(podcastId)
}
