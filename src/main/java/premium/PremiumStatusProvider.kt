/*
 * Fetches the premium status for a device id and, when the answer is a definite true or false,
 * runs a silent login and writes the returned profile into the profile repository. The device id
 * comes from the stored config when it is non-blank; otherwise the device id interactor supplies
 * it, using the permission delegate. Each emitted status resource passes through one handler,
 * which first stores any translations in a shared holder. Callers only receive the status
 * resource; the profile update is a side effect.
 */
package premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.livedata.map
import app.premium.PremiumTranslationsHolder
import com.belmenix.tokfm.data.api.PremiumStatusApi
import com.belmenix.tokfm.data.api.model.PremiumStatusDto
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toProfile
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.interactor.profile.SilentLoginInteractor
import com.belmenix.tokfm.domain.interactor.service.GetPremiumStatusFeature
import resource.Resource

class PremiumStatusProvider(
    private val premiumStatusApi: PremiumStatusApi,
    private val configRepository: ConfigRepository,
    private val deviceIdInteractor: GetDeviceIdInteractor,
    private val silentLoginInteractor: SilentLoginInteractor,
    private val profileRepository: ProfileRepository
) : GetPremiumStatusFeature {

    override fun get(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<PremiumStatusDto>> {
        val deviceId = configRepository.get().deviceId

        // A null or blank stored id both fall through to the interactor.
        return if (deviceId != null && deviceId.isNotBlank()) {
            fetchPremiumStatus(deviceId)
        } else {
            // switchMap starts a fresh status request for each id the interactor emits and drops
            // the previous one.
            deviceIdInteractor.get(delegate).switchMap { deviceId ->
                requestPremiumStatus(deviceId)
            }
        }
    }

    override fun hasSessionId(): Boolean {
        // A missing session id counts as no session, and so does a blank one.
        return configRepository.get().sessionId?.isNotBlank() ?: false
    }

    private fun requestPremiumStatus(deviceId: String): LiveData<Resource<PremiumStatusDto>> {
        return fetchPremiumStatus(deviceId)
    }

    private fun fetchPremiumStatus(deviceId: String): LiveData<Resource<PremiumStatusDto>> {

        // Each resource the API LiveData emits is routed through the handler, so the handler may
        // run more than once per call.
        return premiumStatusApi.getPremiumStatus(deviceId).asLiveData()
            .switchMap { premiumStatusResource ->

                return@switchMap handlePremiumStatusResponse(deviceId, premiumStatusResource)
            }
    }

    // A definite premium result triggers a silent login so the stored profile gets refreshed.
    private fun handlePremiumStatusResponse(deviceId: String, premiumStatusResource: Resource<PremiumStatusDto>): LiveData<Resource<PremiumStatusDto>> {
        // Runs before the branch, so translations are stored even when no login follows, as long
        // as the data carries them.
        cacheTranslations(premiumStatusResource)
        // Only a non-null result counts: a resource with null data or a null result is passed
        // through unchanged and skips the login.
        return if (premiumStatusResource.data?.result == true || premiumStatusResource.data?.result == false) {
            // Each login emission refreshes the profile, but the mapped value is always the
            // original status resource.
            silentLoginInteractor.login().map { keepPremiumStatusAndUpdateProfile(premiumStatusResource, deviceId, it) }
        } else {
            MutableLiveData(premiumStatusResource)
        }
    }

    private fun keepPremiumStatusAndUpdateProfile(
        premiumStatusResource: Resource<PremiumStatusDto>,
        deviceId: String,
        profileResource: Resource<ProfileDataDto>?
    ): Resource<PremiumStatusDto> {
        // A null profile resource leaves the repository untouched.
        if (profileResource != null) {
            updateProfile(profileResource, deviceId)
        }
        return premiumStatusResource
    }

    private fun cacheTranslations(premiumStatusResource: Resource<PremiumStatusDto>) {
        premiumStatusResource.data?.translations?.let { PremiumTranslationsHolder.translations = it }
    }

    private fun updateProfile(profileDto: Resource<ProfileDataDto>, deviceId: String) {
        // Null when the login resource has no data, which is what the field rules below must
        // handle.
        val profile = profileDto.data?.toProfile(deviceId)
        val existingProfile = profileRepository.get()

        // Login, ids, subscription type and dates, and email take the new values even when they
        // are null, so a missing profile clears them. Subscription start and expiration, the
        // introductory offer fields, product id and length fall back to the stored values.
        profileRepository.update(
            existingProfile.copy(
                login = profile?.login,
                userId = profile?.userId,
                deviceBound = profile?.deviceBound,
                subscriptionType = profile?.subscriptionType,
                subscriptionEndDate = profile?.subscriptionEndDate,
                subscriptionTokStartDate = profile?.subscriptionTokStartDate,
                subscriptionStartDate = profile?.subscriptionStartDate ?: existingProfile.subscriptionStartDate,
                subscriptionExpirationDate = profile?.subscriptionExpirationDate ?: existingProfile.subscriptionExpirationDate,
                introductoryOfferDate = profile?.introductoryOfferDate ?: existingProfile.introductoryOfferDate,
                introductoryOfferTimestamp = profile?.introductoryOfferTimestamp ?: existingProfile.introductoryOfferTimestamp,
                productId = profile?.productId ?: existingProfile.productId,
                subscriptionLength = profile?.subscriptionLength ?: existingProfile.subscriptionLength,
                assignedTo = profile?.assignedTo,
                deviceUniqueId = profile?.deviceUniqueId,
                userEmail = profile?.userEmail
            )
        )
    }
}
