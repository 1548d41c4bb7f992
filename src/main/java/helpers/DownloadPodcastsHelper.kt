package helpers

import androidx.lifecycle.Observer
import app.db.DownloadPodcastDbEntity
import com.belmenix.tokfm.presentation.common.observer.DownloadDataHolder

/**
 * Feeds the download list into one row: the entry for the row's podcast (null when there is none)
 * goes to updateDownloadButtonListener.
 */
class DownloadPodcastsHelper(
    private val holder: DownloadDataHolder
) : Observer<List<DownloadPodcastDbEntity?>?> {

    override fun onChanged(value: List<DownloadPodcastDbEntity?>?) {
        holder.updateDownloadButtonListener(value?.firstOrNull { it?.idPodcast == holder.idPodcast })
    }
}
