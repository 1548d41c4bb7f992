/*
 * Produces shareable text for a podcast asynchronously. A new live data is returned at once and
 * later receives one of two values. It gets the remote-config format with the name and URL
 * placeholders filled in. It gets the bare URL instead when fetching the format fails or the
 * filled text is blank.
 */
package app.podcasts

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.SharePodcastMessageFormat
import com.belmenix.tokfm.domain.interactor.podcasts.GetShareTextForPodcastInteractor
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings

class GetShareTextForPodcastImpl(
  private val remoteConfigUtils: RemoteConfigStrings
) : GetShareTextForPodcastInteractor {

  override fun getShareTextForPodcast(podcast: Podcast): MutableLiveData<String> {
    // A missing sharing URL or name becomes an empty string, so its placeholder is replaced with
    // nothing.
    val url = podcast.podcastSharingUrl ?: ""
    val name = podcast.name ?: ""
    return getShareTextForPodcast(url, name)
  }

  override fun getShareTextForPodcast(url: String, title: String): MutableLiveData<String> {
    val liveData = MutableLiveData<String>()
    // The callbacks post their values, so they can complete on any thread.
    remoteConfigUtils.fetchSharePodcastMessageFormat(
      successCallback = { format ->
        updateShareText(title, url, liveData, format)
      },
      errorCallback = {
        completeWithUrl(liveData, url)
      }
    )
    return liveData
  }

  private fun updateShareText(title: String, url: String, liveData: MutableLiveData<String>, format: SharePodcastMessageFormat) {
    // Example: format "{name}: {url}" with title "Show" and url "u" gives "Show: u". A
    // whitespace-only format yields blank text and falls back to the URL.
    val shareText = format.format.replace("{name}", title).replace("{url}", url)

    if (!shareText.isBlank()) {
      liveData.postValue(shareText)
    } else {
      liveData.postValue(url)
    }
  }

  private fun completeWithUrl(liveData: MutableLiveData<String>, url: String) {
    liveData.postValue(url)
  }
}
