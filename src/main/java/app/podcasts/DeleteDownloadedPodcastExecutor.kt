/*
 * Deletes a downloaded podcast through the download interface. Only when isFromSeries is true does
 * it also ask the podcast controller to drop the stored download path for that podcast id.
 */
package app.podcasts

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface

class DeleteDownloadedPodcastExecutor(
    private val downloadInterface: DownloadPodcastInterface,
    private val podcastController: PodcastController
) : DeleteDownloadedPodcastInteractor {
    override fun delete(podcast: Podcast, isFromSeries: Boolean) {
        downloadInterface.deleteDownloadedPodcast(podcast)
        if (isFromSeries)
            podcastController.removeDownloadedPathFrom(podcast.id)
    }
}
