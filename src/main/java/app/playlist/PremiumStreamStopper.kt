/*
 * Pauses the main player when the current stream is paid. For radio it asks the radio controller
 * whether the station is paid. For podcasts it observes the now-playing podcast and pauses when
 * its type is "PAID".
 */
package app.playlist

import app.livedata.observeValues
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.StopPremiumStream
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.RadioController

class PremiumStreamStopper(
    private val mainPlayerController: MainPlayerController,
    private val podcastController: PodcastController,
    private val radioController: RadioController,
) : StopPremiumStream {

    override fun stop() {
        if (mainPlayerController.isRadio()) {
            // Free radio keeps playing.
            if (radioController.isRadioPaid()) {
                mainPlayerController.pause()
            }
        } else {
            podcastController.nowPlayingPodcast().observeValues { podcast: Podcast ->
                if (podcast.type == "PAID") {
                    mainPlayerController.pause()
                }
            }
        }
    }

}
