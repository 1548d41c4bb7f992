package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.presentation.common.base.BaseBackgroundViewModel
import resource.Resource
import com.facebook.CallbackManager

/**
 * Background view model for the older login screen. Its Facebook flow is built from a callback
 * manager and a callback registered on a fragment with a success action. It reports cancel,
 * error-message, failure and success outcomes through mutable LiveData. Configuration is refreshed
 * through a device-ID permission delegate and returned as a Resource. A Facebook login response is
 * handled against an activity, which can finish either login or payment, and navigation leads to
 * web login or a password reminder.
 */
internal interface LoginViewModel : BaseBackgroundViewModel {
  var facebookCallbackManager: CallbackManager?
  var cancelFacebookLogin: MutableLiveData<Unit?>
  var facebookLoginErrorOccurred: MutableLiveData<String>
  var finishFacebookErrorLogin: MutableLiveData<Unit?>
  var finishFacebookSuccessLogin: MutableLiveData<Unit?>

  fun hasSessionId(): Boolean

  fun onFacebookLoginButtonClicked(fragment: Fragment)

  fun registerFacebookLoginCallback(
    fragment: Fragment,
    onSuccess: () -> Unit,
  )

  fun updateConfiguration(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<ConfigDto>>

  fun handleLoginFacebookResponse(
    loginResponse: FacebookLoginResponseDto?,
    activity: AppCompatActivity,
  )

  fun finishLoginOrPayment(activity: AppCompatActivity)

  fun facebookLoginAndAddDevice(): LiveData<FacebookLoginResponseDto?>

  fun navigateToLoginWWW(activity: Activity)

  fun navigateToLoginRememberPassword(activity: Activity)
}
