/*
 * Removes one podcast's track state row from the audio database by id and leaves the rest of the
 * history as it is.
 */
package app.podcasts

import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.domain.interactor.podcasts.DeletePodcastFromHistoryInteractor

class DeletePodcastFromHistoryImpl(
    private val appDatabaseAudio: AppDatabaseAudio
) :
    DeletePodcastFromHistoryInteractor {
    override fun delete(podcastId: String) {
        appDatabaseAudio.getTrackStateDao().removePodcast(podcastId)
    }
}
