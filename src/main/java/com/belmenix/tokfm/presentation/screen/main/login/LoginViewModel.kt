/*
 * Contract for the login screen's view model, on top of BaseBackgroundViewModel. Its mutable
 * LiveData fields let the screen observe Facebook login cancellation, error, success and an error
 * message. A Facebook CallbackManager may be held here.
 */
package com.belmenix.tokfm.presentation.screen.main.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as r

import com.facebook.CallbackManager
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.presentation.common.base.BaseBackgroundViewModel

interface LoginViewModel : BaseBackgroundViewModel {
    var cancelFacebookLogin: r<Unit?>
    var finishFacebookErrorLogin: r<Unit?>
    var finishFacebookSuccessLogin: r<Unit?>
    var facebookCallbackManager: CallbackManager?
    var facebookLoginErrorOccurred: r<String?>

    fun finishLoginOrPayment()

    fun facebookLoginAndAddDevice(): LiveData<FacebookLoginResponseDto?>

    fun onFacebookLoginButtonClicked(fragment: Fragment)

    /**
     * Registers the Facebook callback for the given fragment; onSuccess is the hook run on
     * success.
     */
    fun registerFacebookLoginCallback(fragment: Fragment, onSuccess: () -> Unit)

    fun handleLoginFacebookResponse(facebookLoginResponse: FacebookLoginResponseDto?)

    fun navigateToLoginWWW()
}
