/*
 * Clears the whole listening history by removing every track state row, then posts
 * UPDATE_ALL_PODCASTS with an empty value once the removal call has returned.
 */
package app.podcasts

import events.AppEventType
import events.EventBus
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.domain.interactor.podcasts.ClearHistoryInteractor

class ClearHistoryImpl(
    private val appDatabaseAudio: AppDatabaseAudio
) : ClearHistoryInteractor {
    override fun clear() {
        appDatabaseAudio.getTrackStateDao().removeAll()
        EventBus.post(type = AppEventType.UPDATE_ALL_PODCASTS, value = "")
    }
}
