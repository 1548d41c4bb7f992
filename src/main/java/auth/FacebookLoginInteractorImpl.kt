/*
 * Logs in with Facebook credentials and, when the stored profile is not bound to a device, claims
 * a free device slot before reporting success. The login response feeds two consumers: a permanent
 * observer that copies the returned profile into ProfileRepository and runs data migration, and a
 * MediatorLiveData that turns the response into the caller's result. The mediator emits the
 * original login response on success, or a Resource carrying only the error from login or from
 * adding the device.
 */
package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.addSource
import app.livedata.observeForever
import resource.Resource
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.getAvailableDeviceSlot
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toProfile
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.FacebookLoginInteractor
import events.AppEventType
import events.EventBus

internal class FacebookLoginInteractorImpl(
    val api: Api,
    val profileRepository: ProfileRepository,
    val addDeviceInteractor: AddDeviceInteractor,
    val configRepository: ConfigRepository,
    val migrateFeature: MigrateDataToOnlineFeature
) : FacebookLoginInteractor {

    override fun facebookLoginAndAddDevice(
        facebookId: String, facebookAccessToken: String, facebookEmail: String, facebookFirstName: String
    ): LiveData<Resource<FacebookLoginResponseDto>> {
        val result = MediatorLiveData<Resource<FacebookLoginResponseDto>>()
        // observeLoginProfile attaches a permanent observer to the same source, so the profile is
        // written on every emission that carries data, whether or not the returned LiveData is
        // observed.
        val loginLiveData = api.facebookLogin(
            facebookId = facebookId, accessToken = facebookAccessToken,
            email = facebookEmail, name = facebookFirstName, mobileApplication = 1
        ).asLiveData().observeLoginProfile(facebookId)
        // Each login emission is checked again; an error yields an error-only Resource and drops
        // any data that came with it.
        result.addSource(loginLiveData) { loginResult ->
            val error = loginResult.error
            if (error != null) {
                result.value = Resource(error = error)
                return@addSource
            }
            // Reads the stored profile, not the response. Only an explicit false enters the
            // binding path; a null or true deviceBound emits the login result unchanged.
            if (profileRepository.get().deviceBound == false) {
                // A null response, a null payload or no free slot all become an empty string,
                // which the next check treats as nothing to bind.
                val deviceNumberToAdd = loginResult.data?.data?.getAvailableDeviceSlot() ?: ""
                if (deviceNumberToAdd.isBlank()) {
                    result.value = loginResult
                } else {
                    val addDeviceLiveData = addDeviceInteractor.add(deviceNumberToAdd)
                    result.addSource(addDeviceLiveData) { response ->
                        if (response.error == null) {
                            // On success the login result is forwarded only when the profile
                            // LiveData emits, so observers see success after the profile source
                            // has produced a value.
                            result.addSource(profileRepository.createLiveData()) {
                                result.value = loginResult
                            }
                        } else {
                            result.value = Resource(error = response.error)
                        }
                    }
                }
            } else {
                // Observers get the login result at once when no device binding is needed.
                result.value = loginResult
            }
        }
        return result
    }

    /**
     * Returns the same LiveData so the call can be chained; the observer it adds is never removed.
     */
    fun LiveData<Resource<FacebookLoginResponseDto>>.observeLoginProfile(facebookId: String) =
        apply {
            observeForever {
                // Runs on every emission, error ones included, before any data check: a different
                // stored Facebook id broadcasts UPDATE_ALL.
                if (profileRepository.get().facebookId != facebookId) {
                    EventBus.post(AppEventType.UPDATE_ALL, "")
                }

                // Nothing is written without a device id in config and profile data in the
                // response.
                val deviceId = configRepository.get().deviceId ?: return@observeForever
                val newProfile = it.data?.data?.toProfile(deviceId) ?: return@observeForever


                // Subscription start and expiration dates, introductory offer date and timestamp,
                // product id and subscription length keep their stored value when the new one is
                // null; the other listed fields are overwritten even with null. For example, a
                // stored productId survives a response without one, but userEmail becomes null.
                with(profileRepository.get()) {
                    profileRepository.update(copy(
                        login = newProfile?.login,
                        userId = newProfile?.userId,
                        deviceBound = newProfile?.deviceBound,
                        subscriptionType = newProfile?.subscriptionType,
                        subscriptionEndDate = newProfile?.subscriptionEndDate,
                        subscriptionTokStartDate = newProfile?.subscriptionTokStartDate,
                        subscriptionStartDate = newProfile?.subscriptionStartDate ?: subscriptionStartDate,
                        subscriptionExpirationDate = newProfile?.subscriptionExpirationDate ?: subscriptionExpirationDate,
                        introductoryOfferDate = newProfile?.introductoryOfferDate ?: introductoryOfferDate,
                        introductoryOfferTimestamp = newProfile?.introductoryOfferTimestamp ?: introductoryOfferTimestamp,
                        productId = newProfile?.productId ?: productId,
                        subscriptionLength = newProfile?.subscriptionLength ?: subscriptionLength,
                        assignedTo = newProfile?.assignedTo,
                        deviceUniqueId = newProfile?.deviceUniqueId,
                        userEmail = newProfile?.userEmail,
                    ))
                }
                // Runs after every profile write.
                migrateFeature.migrate()
            }
        }
}
