/*
 * Fetches the now-playing information from the API and stores each error-free response in the
 * repository. A permanent observer does the storing, while the same live data goes back to the
 * caller.
 */
package app.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.NowPlayingDto
import com.belmenix.tokfm.data.api.utils.toNowPlaying
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.domain.interactor.podcasts.GetNowPlayingInteractor
import com.belmenix.tokfm.domain.utils.ThreadHelper
import resource.Resource

class GetNowPlayingImpl(
  private val api: Api,
  private val nowPlayingRepository: NowPlayingRepository
) : GetNowPlayingInteractor {

  override fun get(): LiveData<Resource<NowPlayingDto>> {
    val responseLiveData = api.getNowPlaying().asLiveData()
    // Registration is posted to the main thread because LiveData.observeForever must be called
    // there. The live data is returned immediately, possibly before the observer is attached.
    ThreadHelper.runOnMainThread { observeNowPlaying(responseLiveData, this) }
    return responseLiveData
  }

  private fun observeNowPlaying(responseLiveData: LiveData<Resource<NowPlayingDto>>, getNowPlayingImpl: GetNowPlayingImpl) {
    responseLiveData.observeForever { response -> saveNowPlaying(getNowPlayingImpl, response) }
  }

  private fun saveNowPlaying(getNowPlayingImpl: GetNowPlayingImpl, response: Resource<NowPlayingDto>) {
    // An error response leaves the stored now-playing data untouched.
    if (response.error != null) return
    getNowPlayingImpl.nowPlayingRepository.update(response.data.toNowPlaying())
  }
}
