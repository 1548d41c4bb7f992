/*
 * Requests the session configuration for a device and records the returned session id in
 * ConfigRepository, logging whatever goes wrong.
 */
package auth

import androidx.lifecycle.LiveData
import app.livedata.observeForever
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.domain.interactor.profile.FetchConfigInteractor
import com.belmenix.tokfm.domain.utils.AppLogger

internal class FetchConfigInteractorImpl(
    val serviceApi: ServiceApi,
    val configRepository: ConfigRepository
) : FetchConfigInteractor {
    override fun fetch(deviceId: String): LiveData<Resource<ConfigDto>> {
        val liveData = serviceApi.getConfig(deviceId = deviceId).asLiveData()
        // A forever observer updates config even if the caller never observes the returned
        // LiveData; it is never removed.
        liveData.observeForever {
            // This also fires on error emissions, since they carry no data.
            if (it.data?.sessionid == null) {
                AppLogger.logError("FetchConfigInteractor", RuntimeException("fetch sessionId: $it, deviceId:$deviceId"))
            }

            // A successful response replaces the stored sessionId even when the new one is null.
            if (it.error == null) configRepository.update(configRepository.get().copy(sessionId = it.data?.sessionid))
            else {
                val error = it.error!!
                AppLogger.logError("FetchConfigInteractor", RuntimeException("error: ${error.message}"))
                FirebaseCrashlytics.getInstance().recordException(Throwable("FetchConfigInteractor type(${error::class.java}) error(${error.cause}):${error.message}, deviceId:$deviceId"))
            }
        }
        return liveData
    }
}
