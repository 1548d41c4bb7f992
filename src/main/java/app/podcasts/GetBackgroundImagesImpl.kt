/*
 * Fetches background images from the API and saves every error-free response to the repository
 * through a permanent observer. The same live data is also returned to the caller.
 */
package app.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.BackgroundImagesDto
import com.belmenix.tokfm.data.api.utils.toBackgroundImages
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import resource.Resource

class GetBackgroundImagesImpl(
  private val api: Api,
  private val backgroundImagesRepository: BackgroundImagesRepository
) : GetBackgroundImagesInteractor {

  override fun get(): LiveData<Resource<BackgroundImagesDto>> {
    val responseLiveData = api.getBackgroundImages().asLiveData()
    // The observer is registered directly on the calling thread. LiveData.observeForever requires
    // the main thread, so get must be called from it.
    responseLiveData.observeForever { response -> saveBackgroundImages(this, response) }
    return responseLiveData
  }

  private fun saveBackgroundImages(impl: GetBackgroundImagesImpl, response: Resource<BackgroundImagesDto>?) {
    // Responses carrying an error are ignored, leaving the previously saved images in place.
    if (response?.error != null) return
    impl.backgroundImagesRepository.update(response?.data.toBackgroundImages())
  }
}
