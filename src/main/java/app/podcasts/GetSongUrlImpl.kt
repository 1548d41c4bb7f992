/*
 * Requests a playable link for a podcast and normalises the response before the caller sees it.
 * getSongUrl picks the audio format from preferences and calls the API with the device id and
 * subscription state. It maps the resulting live data through handleSongUrlResponse, which logs
 * errors and turns responses that lack a link into error results.
 */
package app.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SongUrlDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.podcasts.GetSongUrlInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import app.livedata.map
import app.error.EmptyError
import app.error.SyncError
import app.error.ValidationError
import reporting.ErrorReporter
import resource.Resource

class GetSongUrlImpl(
  private val api: Api,
  private val prefs: Preferences
) : GetSongUrlInteractor {

  override fun getSongUrl(podcast: Podcast, name: String?): LiveData<Resource<SongUrlDto?>> {
    val quality = if (prefs.podcastHq) "aac" else "mp3"
    // A missing device id is sent as an empty string.
    val liveData = api
      .getSongUrl(podcast.id, prefs.deviceId ?: "", prefs.subscriptionActive, quality)
      .asLiveData()
    // Every response emitted by the API live data passes through the handler before reaching
    // observers.
    return liveData.map(::handleSongUrlResponse)
  }

  // Logs errors and turns a response without a link into an error result
  private fun handleSongUrlResponse(response: Resource<SongUrlDto?>): Resource<SongUrlDto?> {
    val responseError = response?.error
    if (responseError != null) {
      // Validation errors are logged by their message, other errors by their string form. The
      // response itself is not changed.
      val error = if (responseError is ValidationError) responseError.message else responseError.toString()
      AppLogger.logError(TAG, RuntimeException(error))
    }

    val responseData = response?.data
    // Only a response with neither a link nor an error is rewritten. Errored and linked responses
    // are returned unchanged.
    if (responseData?.linkSsl == null && response?.error == null) {
      // When orders are present, the missing link becomes a SyncError carrying the response
      // message, and the data is dropped.
      return if (responseData?.orders != null) {
        AppLogger.logError(TAG, RuntimeException("Link is null"))
        Resource(error = SyncError(responseData.message))
      } else {
        AppLogger.logError(TAG, RuntimeException("Orders are null"))

        // Null orders are also sent to the error reporter, but only for users with an active
        // subscription.
        if (prefs.subscriptionActive) {
          ErrorReporter.getInstance().recordException(RuntimeException("getSongUrl - null orders"))
        }

        // The original data is kept, with an EmptyError attached.
        Resource(response?.data, EmptyError())
      }
    }

    return response
  }

  companion object {
    private val TAG = "n7.GetSong"
  }
}
