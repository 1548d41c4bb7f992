/*
 * Binds this device to the account. It reads sessionId and deviceId from config and, if either is
 * missing, returns a single-event NotFoundError without a request. Otherwise it calls addDevice,
 * and on success it stores the returned result as the profile's deviceBound flag.
 */
package auth

import androidx.lifecycle.LiveData
import app.error.NotFoundError
import app.livedata.observeForever
import resource.Resource
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.SimpleResultDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.livedata.SingleEventLiveData
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.DeviceInfo

class AddDeviceInteractorImpl(
    private val api: ServiceApi,
    private val profileRepo: ProfileRepository,
    private val configRepo: ConfigRepository
) : AddDeviceInteractor {
    override fun add(deviceUniqueId: String): LiveData<Resource<SimpleResultDto>> = with(configRepo.get()) {
        val uniqueID = DeviceInfo.uniqueId()
        // Inside with, this is the config object, so the log records the whole config once
        // whichever value is missing.
        if (sessionId == null || deviceId == null) {
            AppLogger.logError("AddDeviceInteractor", RuntimeException("add: $this"))
        }
        when {
            // sessionId is checked first, so when both values are null the returned error names
            // sessionId.
            sessionId == null ->
                SingleEventLiveData(Resource(error = NotFoundError("add: Config sessionId is null")))
            deviceId == null ->
                SingleEventLiveData(Resource(error = NotFoundError("add: Config deviceID is null")))
            else ->
                api.addDevice(deviceId, deviceUniqueId, uniqueID, sessionId)
                    .asLiveData()
                    .apply {
                        // The observer is attached here and not by the caller, so the profile
                        // update does not depend on the caller observing. Each emission without an
                        // error rewrites deviceBound, which becomes null when the response has no
                        // data.
                        observeForever {
                            if (it.error == null) {
                                profileRepo.update(
                                    profileRepo.get().copy(deviceBound = it.data?.result)
                                )
                            }
                        }
                    }
        }
    }
}
