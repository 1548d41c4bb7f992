/*
 * Re-registers the stored device unique id under a new device id and, when the answer calls for
 * it, wipes the local profile and config and starts session setup again.
 */
package auth

import androidx.lifecycle.LiveData
import app.error.NotFoundError
import app.livedata.observeForever
import resource.Resource
import app.text.isDifferentFrom
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.interactor.profile.UpdateDeviceInteractor
import com.belmenix.tokfm.domain.livedata.SingleEventLiveData

internal class UpdateDeviceInteractorImpl(
    val api: Api,
    val profileRepository: ProfileRepository,
    val configRepository: ConfigRepository,
    val configFeature: com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
): UpdateDeviceInteractor {
    override fun update(deviceId: String, delegate: GetDeviceIdPermissionDelegate?):
        LiveData<Resource<String>> {

        val deviceUniqueId = profileRepository.get().deviceUniqueId
        // Without a stored deviceUniqueId no request is made; callers get a one-shot NotFoundError
        // instead.
        if (deviceUniqueId == null) return SingleEventLiveData(Resource(error = NotFoundError("Update deviceId in UpdateDeviceInteractorImpl")))

        val liveData = api.updateDevice(deviceId, deviceUniqueId, "").asLiveData()
        // A forever observer performs the reset whoever observes the result; null data never
        // triggers it.
        liveData.observeForever {
            if (it.data?.isDifferentFrom("0") == true) {
                profileRepository.delete()
                configRepository.delete()
                // Session setup reruns only when a delegate was passed; otherwise local state
                // stays empty.
                delegate?.let { configFeature.configurate(it) }
            }
        }

        return liveData
    }
}
