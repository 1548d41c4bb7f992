/*
 * Logs a blocked-stream popup event through PodcastFirebaseEventController, pairing the given
 * position with the podcast that PodcastController reports as now playing.
 */
package analytics

import android.content.Context
import app.livedata.observeForeverOnce
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.analitics.ShowPopupBlockedStreamOkInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventController

class ShowPopupBlockedStreamOkInteractorImpl(
    private val podcastFirebaseEventController: PodcastFirebaseEventController,
    private val podcastController: PodcastController
) : ShowPopupBlockedStreamOkInteractor {

    override fun log(context: Context, position: Long) {
        // Logging runs inside the observer callback, once nowPlayingPodcast() delivers a Podcast.
        podcastController.nowPlayingPodcast().observeForeverOnce { it: Podcast ->
            podcastFirebaseEventController.logShowPopupBlockedStreamOK(it, position)
        }
    }
}
