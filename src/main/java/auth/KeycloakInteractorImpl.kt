/*
 * Handles Keycloak sign-in, token and sign-out calls. keycloakLogin calls the login endpoint, and
 * every response updates the stored profile. The response also feeds a MediatorLiveData. If the
 * profile is not bound to a device, the mediator first adds the device through
 * AddDeviceInteractor. It then waits for a profile emission before passing the login result on.
 * The token and logout calls go straight to KeycloakApi and return LiveData.
 */
package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.addSource
import app.livedata.observeForever
import resource.Resource
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.KeycloakApi
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.getAvailableDeviceSlot
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toProfile
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.KeycloakInteractor

class KeycloakInteractorImpl(
    private val api: Api,
    private val keycloakApi: KeycloakApi,
    private val profileRepo: ProfileRepository,
    private val configRepo: ConfigRepository,
    private val addDeviceInteractor: AddDeviceInteractor,
    private val migrateFeature: MigrateDataToOnlineFeature,
    private val userComInteractor: UserComInteractor
) : KeycloakInteractor {
    override fun getToken(keycloakDeviceCode: String) =
        keycloakApi.getToken(keycloakDeviceCode).asLiveData()

    /**
     * Runs for every emission, but only one that carries data rewrites the profile.
     */
    private fun LiveData<Resource<FacebookLoginResponseDto>>.observeLogin() = apply {
        observeForever { res -> res.updateProfileFromLogin() }
    }

    override fun keycloakLogin(
        accessToken: String
    ) = MediatorLiveData<Resource<FacebookLoginResponseDto>>().apply {
        val transformFunction: (Resource<FacebookLoginResponseDto>) -> Unit = c@{ loginResult ->
            if (loginResult.error != null) {
                // An error is passed on at once, and device binding is skipped.
                postValue(Resource(error = loginResult.error))
                return@c
            }

            // Only an explicit false starts device binding. True or null passes the login result
            // through. The profile-updating observer is registered before this source, so this
            // check can see deviceBound already taken from this login response.
            if (profileRepo.get().deviceBound == false) {
                // A missing response body or slot gives "", which fails isNotBlank and posts the
                // login result without binding.
                val deviceUniqueId = loginResult.data?.data?.getAvailableDeviceSlot() ?: ""

                if (deviceUniqueId.isNotBlank()) {
                    val onDeviceAddedFunction: (Resource<*>) -> Unit = b@{ response ->
                        response.error?.let {
                            postValue(Resource(error = it))
                            return@b
                        } ?: run {
                            val onProfileFetchedFunction: (Profile) -> Unit = { postValue(loginResult) }

                            // On success the login result is posted on each profile emission once
                            // this source is added, so later profile changes post it again.
                            profileRepo.createLiveData()
                                .also { addSource(it, onProfileFetchedFunction) }
                        }
                    }

                    with(addDeviceInteractor.add(deviceUniqueId)) {
                        addSource(this, onDeviceAddedFunction)
                    }
                } else {
                    postValue(loginResult)
                }
            } else {
                postValue(loginResult)
            }
        }

        api.keycloakLogin(accessToken)
            .asLiveData()
            .apply {
                // observeLogin updates the profile whether or not the mediator is observed. The
                // mediator itself only receives source values while it has active observers.
                observeLogin()
                addSource(this, transformFunction)
            }
    }

    /**
     * The two tokens reach logoutKeycloak in the reverse of this method's parameter order.
     */
    override fun keycloakLogout(
        accessToken: String,
        refreshToken: String
    ) = keycloakApi.logoutKeycloak(refreshToken, accessToken).asLiveData()

    private fun Resource<FacebookLoginResponseDto>.updateProfileFromLogin() {
        // Despite its name, this holds the config deviceId that toProfile receives. Without a
        // deviceId, nothing is stored.
        val sessionId = configRepo.get().deviceId ?: return

        with(this.data?.data) {
            // A null response body or a null mapping returns without touching the profile.
            val profile = (this?.toProfile(sessionId)) ?: return
            val profileRepoData = profileRepo.get()

            // Fields without a fallback are replaced even by null. Subscription dates, offer data,
            // productId and subscriptionLength keep their stored values when the new one is null.
            profileRepo.update(
                profileRepoData.copy(
                    login = profile?.login,
                    userId = profile?.userId,
                    userEmail = profile?.userEmail,
                    deviceBound = profile?.deviceBound,
                    subscriptionType = profile?.subscriptionType,
                    subscriptionEndDate = profile?.subscriptionEndDate,
                    subscriptionTokStartDate = profile?.subscriptionTokStartDate,
                    subscriptionStartDate = profile?.subscriptionStartDate
                        ?: profileRepoData.subscriptionStartDate,
                    subscriptionExpirationDate = profile?.subscriptionExpirationDate
                        ?: profileRepoData.subscriptionExpirationDate,
                    introductoryOfferDate = profile?.introductoryOfferDate
                        ?: profileRepoData.introductoryOfferDate,
                    introductoryOfferTimestamp = profile?.introductoryOfferTimestamp
                        ?: profileRepoData.introductoryOfferTimestamp,
                    productId = profile?.productId
                        ?: profileRepoData.productId,
                    subscriptionLength = profile?.subscriptionLength
                        ?: profileRepoData.subscriptionLength,
                    assignedTo = profile?.assignedTo,
                    deviceUniqueId = profile?.deviceUniqueId
                )
            )
            // Runs after every login emission that carries data, when a deviceId exists.
            migrateFeature.migrate()

            // registerUserComCustomer is called only when the mapped profile has an email.
            profile?.userEmail?.let(userComInteractor::registerUserComCustomer)
        }
    }
}
