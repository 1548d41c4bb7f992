/*
 * Forwards now-playing radio data to the media session. initialization observes the repository's
 * LiveData, and each emission loads the first current entry's title, name and square image into a
 * MediaSessionController, but only while the radio is free or paid.
 */
package com.belmenix.tokfm.domain.player

import androidx.lifecycle.liveData
import app.livedata.observeWith
import mediasession.MediaSessionController
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository

class RadioUpdateControllerImpl(
    private val nowPlayingRepository: NowPlayingRepository,
    private val radioController: RadioController,
) : RadioUpdateController {

    override fun initialization() {
        // observeForever has no lifecycle owner, so the observer stays registered after this
        // returns; each further call adds another observer.
        nowPlayingRepository.createLiveData().observeForever { nowPlaying ->
            emitCurrentPodcast(nowPlaying)
        }
    }

    private fun emitCurrentPodcast(nowPlaying: NowPlaying) {
        if (!radioController.isRadioFree() && !radioController.isRadioPaid()) {
            return
        }
        // An absent or empty current list sends nothing; missing fields become empty strings via
        // orEmpty.
        nowPlaying.current?.firstOrNull()?.let { currentPodcast ->
            liveData {
                val result = mediaSessionController.loadCurrentPodcast(
                    title = currentPodcast.title.orEmpty(),
                    mediaId = currentPodcast.name.orEmpty(),
                    host = currentPodcast.imageSquare.orEmpty(),
                )
                emit(result)
            }.observeWith {
                // The session result is not used.
            }
        }
    }

    private val mediaSessionController = MediaSessionController()
}
