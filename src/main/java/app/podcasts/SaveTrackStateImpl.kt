/*
 * Stores the playback position and duration for a track in the audio database. A checked variant
 * skips saving when the id is missing or the duration is not positive.
 */
package app.podcasts

import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.domain.interactor.podcasts.SaveTrackStateInteractor
import app.download.DownloadInfo

class SaveTrackStateImpl(
  private val appDatabaseAudio: AppDatabaseAudio
) : SaveTrackStateInteractor {
  override fun save(id: String, currentPosition: Int, duration: Int?) {
    appDatabaseAudio.getTrackStateDao().save(DownloadInfo(id, currentPosition, duration))
  }

  override fun saveWithCheckingParams(id: String?, currentPosition: Int, duration: Int) {
    // Example: a null id or a duration of 0 stores nothing. An id with duration 1200 saves a
    // DownloadInfo entry.
    if (id != null && duration > 0) {
      save(id, currentPosition, duration)
    }
  }
}
