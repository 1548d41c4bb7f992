package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import androidx.lifecycle.MutableLiveData

/**
 * View model for the newer login screen. It exposes whether a username exists and a flow type, and
 * opens the Keycloak screen for a chosen LoginType, optionally as a back press.
 */
internal interface NewLoginViewModel {
  val usernameExists: MutableLiveData<Pair<String, Boolean>?>
  var flowType: String
  val message: String?

  fun increaseLoginCount()

  fun navigateToKeyCloak(
    activity: Activity,
    loginFlow: KeycloakFragment.LoginType,
    isBackPressed: Boolean = false,
  )

  fun backPress(activity: Activity)
}
