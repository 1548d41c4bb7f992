package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.TokenDto

/**
 * Operations the Keycloak screen relies on. The fragment passes the redirect code to getToken and
 * waits for tokenData, then observes login with the access token. On a non-null response it calls
 * sendLoginEvent and then finishLogin. getIsTestServer selects which portal base URL is loaded.
 */
internal interface KeycloakViewModel {
  fun getIsTestServer(): Boolean

  val tokenData: MutableLiveData<TokenDto?>

  fun login(username: String): LiveData<FacebookLoginResponseDto?>

  fun getToken(authCode: String)

  fun logout(
    refreshToken: String,
    redirectUrl: String,
  )

  fun navigateToBrowser(
    redirectUrl: String,
    activity: Activity,
  )

  fun finishLogin(activity: AppCompatActivity)

  fun sendLoginEvent()

  fun handleNetworkError()
}
