/*
 * Logs in with credentials and publishes the stored Profile through one MediatorLiveData, binding
 * a device slot first when the profile is not yet bound. loginAndAddDevice creates the mediator.
 * The companion helpers then attach more sources to it: the login result, optionally the
 * add-device response, and finally the profile repository's LiveData, whose values become the
 * mediator's value. Login errors go both to the mediator and to the screen error handler. That
 * handler's close signal is exposed by getCloseError.
 */
package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.addSource
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.model.getAvailableDeviceSlot
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.LoginFeature
import com.belmenix.tokfm.domain.interactor.profile.LoginInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.presentation.screen.main.selling.LoginScreenErrorHandler
import resource.Resource

class LoginFeatureImpl(
    private val errorHandler: LoginScreenErrorHandler,
    private val loginInteractor: LoginInteractor,
    private val addDeviceInteractor: AddDeviceInteractor,
    private val getAlternativeStreamInteractor: GetAlternativeStreamInteractor,
    private val profileRepo: ProfileRepository
) : LoginFeature {
    override fun getCloseError(): LiveData<Unit> {
        return errorHandler.errorClose
    }

    companion object {
        /**
         * Picks one of three paths: login error, unbound device, or bound device. Every path sets
         * the mediator value.
         */
        private fun handleLoginResult(
            feature: LoginFeatureImpl,
            mediator: MediatorLiveData<Resource<Profile>>,
            loginResult: Resource<*>
        ) {
            val loginError = loginResult.error
            // An error ends the flow here; the mediator gets only the error, and no profile or
            // device work is started.
            if (loginError != null) {
                AppLogger.logError(
                    "LoginFeatureImpl",
                    RuntimeException("loginResult error: " + loginError.cause + " " + loginError.message)
                )
                mediator.value = Resource(error = loginError)
                feature.errorHandler.handle(loginError)
                return
            }
            // Only an explicit false enters the binding path; any other value publishes the
            // profile straight away.
            if (feature.profileRepo.get().deviceBound == false) {
                AppLogger.logError(
                    "LoginFeatureImpl",
                    RuntimeException("deviceBound == false")
                )
                // The cast is to a nullable type, so null login data gives an empty slot id. Data
                // of another type would throw ClassCastException.
                val deviceUniqueId =
                    (loginResult.data as ProfileDataDto?)?.getAvailableDeviceSlot() ?: ""
                AppLogger.logError(
                    "LoginFeatureImpl",
                    RuntimeException("deviceUniqueId: $deviceUniqueId")
                )
                // A blank slot id skips the add-device call and only publishes the stored profile.
                if (deviceUniqueId.isNotBlank()) {
                    val addDeviceResult = feature.addDeviceInteractor.add(deviceUniqueId)
                    // The profile is published only after the add-device response arrives.
                    mediator.addSource(addDeviceResult) { response ->
                        handleAddDeviceResult(mediator, feature, response)
                    }
                } else {
                    AppLogger.logError(
                        "LoginFeatureImpl",
                        RuntimeException("else")
                    )
                    val profileLive = feature.profileRepo.createLiveData()
                    mediator.addSource(profileLive) { profile ->
                        postLoadedProfile(
                            mediator,
                            profile
                        )
                    }
                }
                // Runs once, right after the sources are attached, without waiting for the
                // add-device response or the profile.
                feature.getAlternativeStreamInteractor.get()
            } else {
                AppLogger.logError(
                    "LoginFeatureImpl",
                    RuntimeException("else")
                )
                // Bound device: each profile emission is published and also triggers an
                // alternative-stream fetch.
                val profileLive = feature.profileRepo.createLiveData()
                mediator.addSource(profileLive) { profile ->
                    postProfileAndFetchAlternative(
                        feature,
                        mediator,
                        profile
                    )
                }
            }
        }

        /**
         * Every add-device response attaches a profile source, so the response's error stays
         * paired with later profile values.
         */
        private fun handleAddDeviceResult(
            mediator: MediatorLiveData<Resource<Profile>>,
            feature: LoginFeatureImpl,
            response: Resource<*>
        ) {
            AppLogger.logError(
                "LoginFeatureImpl",
                RuntimeException("addDeviceInteractor response: $response")
            )
            val profileLive = feature.profileRepo.createLiveData()
            mediator.addSource(profileLive) { profile ->
                combineProfileWithResponse(
                    mediator,
                    response,
                    profile
                )
            }
        }

        private fun combineProfileWithResponse(
            mediator: MediatorLiveData<Resource<Profile>>,
            response: Resource<*>?,
            profile: Profile?
        ) {
            // The profile is published even when binding failed. For example, an add-device error
            // plus a stored profile gives Resource(profile, error).
            mediator.value = Resource(profile, response?.error)
        }

        private fun postLoadedProfile(
            mediator: MediatorLiveData<Resource<Profile>>,
            profile: Profile?
        ) {
            AppLogger.logError(
                "LoginFeatureImpl",
                RuntimeException("else value: $profile")
            )
            // No error is attached, since this path had no add-device call.
            mediator.value = Resource(profile)
        }

        private fun postProfileAndFetchAlternative(
            feature: LoginFeatureImpl,
            mediator: MediatorLiveData<Resource<Profile>>,
            profile: Profile?
        ) {
            // Called on every profile emission, unlike the binding path, which fetches once.
            feature.getAlternativeStreamInteractor.get()
            AppLogger.logError(
                "LoginFeatureImpl",
                RuntimeException("else value: $profile")
            )
            mediator.value = Resource(profile)
        }
    }

    override fun loginAndAddDevice(
        login: String,
        password: String
    ): LiveData<Resource<Profile>> {

        // MediatorLiveData observes its sources only while it has active observers, so the login
        // request is consumed only once the caller observes the result.
        val mediator = MediatorLiveData<Resource<Profile>>()
        mediator.addSource(loginInteractor.login(login, password)) { loginResult ->
            handleLoginResult(this, mediator, loginResult)
        }
        return mediator
    }
}
