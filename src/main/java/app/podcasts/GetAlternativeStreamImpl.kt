/*
 * Fetches the alternative stream list from the API and caches each error-free response in the
 * repository. get turns the API call into live data and attaches a permanent observer that writes
 * successful results to the repository. The same live data is returned, so the caller observes it
 * independently of the caching.
 */
package app.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.AlternativeStreamDto
import com.belmenix.tokfm.data.api.utils.toAlternativeStreams
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.utils.ThreadHelper
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import resource.Resource

class GetAlternativeStreamImpl(
  private val api: Api,
  private val alternativeStreamRepository: AlternativeStreamRepository,
  private val errorHandler: ErrorHandler
) : GetAlternativeStreamInteractor {

  override fun get(): LiveData<Resource<List<AlternativeStreamDto>>> {
    val alternativeStreamLiveData = api.getAlternativeStream().asLiveData()
    // LiveData.observeForever must run on the main thread, so the registration is posted there.
    // The live data can be returned before the observer is attached.
    ThreadHelper.runOnMainThread { observeAlternativeStream(alternativeStreamLiveData, this) }
    return alternativeStreamLiveData
  }

  private fun observeAlternativeStream(alternativeStreamLiveData: LiveData<Resource<List<AlternativeStreamDto>>>, getAlternativeStreamImpl: GetAlternativeStreamImpl) {
    alternativeStreamLiveData.observeForever { response -> saveAlternativeStreams(getAlternativeStreamImpl, response) }
  }

  private fun saveAlternativeStreams(getAlternativeStreamImpl: GetAlternativeStreamImpl, response: Resource<List<AlternativeStreamDto>>) {
    // Error responses are skipped, so the streams already stored stay as they were.
    if (response.error != null) return
    getAlternativeStreamImpl.alternativeStreamRepository.update(response.data.toAlternativeStreams())
  }
}
