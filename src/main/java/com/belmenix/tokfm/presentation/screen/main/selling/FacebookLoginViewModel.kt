/*
 * Runs a Facebook sign-in for the login screen and turns its outcome into LiveData events and
 * navigation. The screen first calls registerFacebookLoginCallback and then
 * onFacebookLoginButtonClicked. On success, the access token's id and token are saved both in
 * fields and in the profile repository, and an async Graph request then stores the email and first
 * name before running the caller's callback. The caller next calls facebookLoginAndAddDevice,
 * which sends those four values to the backend, and passes its result to
 * handleLoginFacebookResponse, which chooses success, approvals navigation or an error event.
 * updateConfiguration runs session configuration separately and sends its errors to errorHandler.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.map
import app.livedata.subscribeForever
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import com.belmenix.tokfm.domain.interactor.profile.FacebookLoginInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.presentation.common.base.BackgroundRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import reporting.ErrorReporter
import resource.Resource

/**
 * @see [LoginViewModel]
 */
class FacebookLoginViewModel(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    getBackgroundImagesInteractor: GetBackgroundImagesInteractor,
    backgroundImagesRepository: BackgroundImagesRepository,
    private val facebookLoginInteractor: FacebookLoginInteractor,
    private val radioController: RadioController,
    private val profileRepository: ProfileRepository,
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val configurateSessionFeature: ConfigurateSessionFeature,
    private val alternativeStreamInteractor: GetAlternativeStreamInteractor
) : BackgroundRouterViewModel(viewRouter, errorHandler, getBackgroundImagesInteractor, backgroundImagesRepository),
    LoginViewModel {

    companion object {}

    /**
     * Stays null until registerFacebookLoginCallback runs, and each registration replaces it with
     * a new manager.
     */
    override var facebookCallbackManager: CallbackManager? = null
    override var facebookLoginErrorOccurred: MutableLiveData<String> = MutableLiveData()
    override var finishFacebookSuccessLogin: MutableLiveData<Unit?> = MutableLiveData()
    override var finishFacebookErrorLogin: MutableLiveData<Unit?> = MutableLiveData()
    override var cancelFacebookLogin: MutableLiveData<Unit?> = MutableLiveData()

    /**
     * Set only in handleLoginToken, and read by facebookLoginAndAddDevice, so that call has to
     * come after a successful Facebook login.
     */
    private var facebookId: String = ""
    private var facebookToken: String = ""

    /**
     * A null resource gives null. Any error is passed to errorHandler, and the data is still
     * returned, so a resource that carries both an error and data yields the data.
     */
    private fun extractLoginResponse(resource: Resource<FacebookLoginResponseDto>?) = resource?.let {
        it.error?.let { error -> errorHandler.handle(error) }
        it.data
    }

    /**
     * Stores the facebook email and first name in the profile.
     */
    private fun storeFacebookProfile(callback: () -> Unit, response: GraphResponse) {
        // If jsonObject is null, both profile fields become null. A missing key gives the supplied
        // default instead. The callback runs in every case, so the login flow continues even
        // without profile data.
        val jsonObject = response.jsonObject
        profileRepository.facebookEmail = jsonObject?.optString("email", "")
        profileRepository.facebookFirstName = jsonObject?.optString("first_name", "")
        callback()
    }

    private fun handleConfigurationResult(resource: Resource<ConfigDto>) {
        resource.error?.let { error -> errorHandler.handle(error) }
    }

    /**
     * Each emitted resource is reduced to its data. A null email or first name from the profile is
     * sent as an empty string.
     */
    override fun facebookLoginAndAddDevice(): LiveData<FacebookLoginResponseDto?> =
        facebookLoginInteractor.facebookLoginAndAddDevice(
            facebookId,
            facebookToken,
            profileRepository.facebookEmail ?: "",
            profileRepository.facebookFirstName ?: ""
        ).map {
            extractLoginResponse(it)
        }

    /**
     * Finishes login: reports the user id, sets tracking user properties
     * and runs [GetAlternativeStreamInteractor].
     */
    override fun finishLoginOrPayment(activity: AppCompatActivity) {
        // The user id goes to ErrorReporter only when the profile has one. Tracking properties,
        // the alternative stream and navigation run either way.
        profileRepository.userId?.let {
            Log.d("crashlitics_user_id", it)
            ErrorReporter.getInstance().setUserId(it)
        }
        logTrackingEventInteractor.setUserProperties()
        alternativeStreamInteractor.get()
        viewRouter.finishLoginOrPayment(activity)
    }

    /**
     * There are three cases. A null dto fires the error event. A dto with a null code counts as
     * success. Any other dto is decided by its status code.
     */
    override fun handleLoginFacebookResponse(dto: FacebookLoginResponseDto?, activity: AppCompatActivity) {
        val resultStatusCode = dto?.code
        when {
            dto == null -> finishFacebookErrorLogin.value = Unit
            resultStatusCode == null -> completeLoginSuccess(activity)
            else -> handleLoginStatusCode(resultStatusCode, activity)
        }
    }

    override fun hasSessionId() = configurateSessionFeature.hasSessionId()

    override fun navigateToLoginRememberPassword(activity: Activity) =
        viewRouter.openBrowser("https://portal.example/resetuj", activity)

    override fun navigateToLoginWWW(activity: Activity) =
        viewRouter.openBrowser("https://secure.portal.example/rejestracja", activity)

    private fun fetchFacebookProfile(token: AccessToken, callback: () -> Unit): GraphRequestAsyncTask {
        // Asks the Graph API for the current user's email and first_name fields only. The callback
        // runs when the async task completes.
        val graphRequest = GraphRequest(token, "me?fields=email,first_name", null, HttpMethod.GET, GraphRequest.Callback {
            storeFacebookProfile(callback, it)
        })

        return graphRequest.executeAsync()
    }

    override fun onFacebookLoginButtonClicked(fragment: Fragment) {
        LoginManager.getInstance().logInWithReadPermissions(
            fragment,
            listOf("email", "public_profile")
        )
    }

    private fun completeLoginSuccess(activity: AppCompatActivity) {
        // The success event is set before finishLoginOrPayment starts navigation away from the
        // screen.
        finishFacebookSuccessLogin.value = Unit
        finishLoginOrPayment(activity)
    }

    private fun handleLoginToken(loginResult: LoginResult, callback: () -> Unit) {
        val token = loginResult.accessToken
        // The token and id are stored before the profile fetch starts, so they are kept even if
        // that fetch fails.
        facebookToken = token.token
        facebookId = token.userId
        profileRepository.facebookToken = facebookToken
        profileRepository.facebookId = facebookId
        fetchFacebookProfile(token, callback)
    }

    override fun registerFacebookLoginCallback(fragment: Fragment, successLoginCallback: () -> Unit) {
        facebookCallbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                // The error message is published on facebookLoginErrorOccurred. No login state is
                // changed.
                override fun onError(exception: FacebookException) {
                    facebookLoginErrorOccurred.value = exception.localizedMessage
                }

                override fun onSuccess(loginResult: LoginResult) {
                    handleLoginToken(loginResult, successLoginCallback)
                }

                override fun onCancel() {
                    cancelFacebookLogin.value = Unit
                }
            }
        )
    }

    /**
     * Handles login response status code.
     */
    private fun handleLoginStatusCode(loginResultCode: Int, activity: AppCompatActivity) {
        // For example, 200 is handled like a missing code and finishes login. 401 or 422 still
        // fires the success event, but routes to the approvals screen with that code instead of
        // finishing. Any other code, such as 500, fires the error event.
        if (loginResultCode == 200) {
            completeLoginSuccess(activity)
        } else if (loginResultCode == 401 || loginResultCode == 422) {
            finishFacebookSuccessLogin.value = Unit
            viewRouter.navigateToApprovals(loginResultCode, activity)
        } else {
            finishFacebookErrorLogin.value = Unit
        }
    }

    /**
     * Each call attaches a handler to the returned LiveData that forwards every emitted error to
     * errorHandler, so callers only need to read the data.
     */
    override fun updateConfiguration(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<ConfigDto>> =
        configurateSessionFeature.configurate(delegate).also {
            it.subscribeForever { resource -> handleConfigurationResult(resource) }
        }
}
