/*
 * Runs the Keycloak sign-in steps for the selling screen. It turns an auth code into tokens and
 * logs in with an access token. It sends a delayed login event and ends the flow through the
 * router. Each interactor result is split: an error goes to the shared errorHandler, and the data
 * goes to tokenData or back to the caller. finishLogin clears tokenData before it navigates, so an
 * observer attached later gets null instead of the last token.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.TokenDto
import com.belmenix.tokfm.data.entity.usercom.UserComEventLogin
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.profile.KeycloakInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import app.error.CodedError
import app.livedata.map
import app.livedata.observeForeverOnce
import resource.Resource

class KeycloakViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val keycloakInteractor: KeycloakInteractor,
    private val preferences: Preferences,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker

) : RouterViewModel(viewRouter, errorHandler), KeycloakViewModel {

    override fun logout(accessToken: String, refreshToken: String) {
        keycloakInteractor.keycloakLogout(accessToken, refreshToken)
    }

    /**
     * Written only by updateTokenValue, after an error-free token result (the data may be null),
     * and set back to null by finishLogin.
     */
    override val tokenData = MutableLiveData<TokenDto?>()

    override fun getIsTestServer(): Boolean = preferences.isTestServer

    override fun navigateToBrowser(url: String, activity: Activity) {
        viewRouter.openBrowser(url, activity)
    }

    override fun getToken(authCode: String) {
        // The result goes to onTokenResult, which decides between reporting an error and
        // publishing the token.
        keycloakInteractor.getToken(authCode).observeForeverOnce(::onTokenResult)
    }

    override fun login(accessToken: String): LiveData<FacebookLoginResponseDto?> {
        // Each emission runs onFacebookLoginResult: any error is reported as a side effect, and
        // the caller gets only the data, or null when the Resource itself is null.
        return keycloakInteractor.keycloakLogin(accessToken).map { onFacebookLoginResult(it) }
    }

    override fun sendLoginEvent() {
        // The event runs on the main thread 1000 ms later, whatever thread sendLoginEvent is
        // called from.
        Handler(Looper.getMainLooper()).postDelayed({
            sendUserComLoginEvent()
        }, 1000)
    }

    override fun handleNetworkError() {
        errorHandler.handle(CodedError())
    }

    /**
     * An error wins over data: when both are present, the data is dropped and tokenData keeps its
     * old value.
     */
    private fun onTokenResult(result: Resource<TokenDto?>) {
        val error = result.error
        if (error != null) {
            errorHandler.handle(error)
        } else {
            updateTokenValue(result.data)
        }
    }

    private fun onFacebookLoginResult(result: Resource<FacebookLoginResponseDto?>?): FacebookLoginResponseDto? {
        // A null Resource or a null error reports nothing.
        result?.error?.let { errorHandler.handle(it) }
        return result?.data
    }

    private fun updateTokenValue(value: TokenDto?) {
        // LiveData.setValue must run on the main thread; there is no postValue here.
        tokenData.value = value
    }

    private fun sendUserComLoginEvent() {
        userComInteractor.sendEvent(UserComEventLogin(screenTracker))
    }

    override fun finishLogin(activity: AppCompatActivity) {
        // Cleared before navigation, so a later observer of tokenData does not get the finished
        // session's token.
        tokenData.value = null
        viewRouter.finishLoginOrPaymentFromSelling(activity)
    }
}
