/*
 * Backs the new login screen. Navigation to Keycloak is allowed only when the device reports an
 * internet connection, and otherwise a generic coded error is shown. Back press pops the fragment
 * back stack. The login flow type and message are read from preferences, and the flow type is
 * written back to them. increaseLoginCount updates the skip-login counter and the last-login date
 * together.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import java.time.LocalDate
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakFragment.LoginType
import app.error.CodedError
import app.network.NetworkUtils

class NewLoginViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val preferences: Preferences
) : RouterViewModel(viewRouter, errorHandler),
    NewLoginViewModel {

    override val usernameExists = MutableLiveData<Pair<String, Boolean>?>()

    override fun navigateToKeyCloak(activity: Activity, loginType: LoginType, shouldClearBackStack: Boolean) {
        // With no connection, nothing is navigated and a default CodedError goes to the
        // errorHandler.
        if (NetworkUtils.isInternetConnected()) {
            // Both branches pass shouldClearBackStack through unchanged to the router.
            if (shouldClearBackStack)
                viewRouter.navigateToKeycloak(activity, loginType, true)
            else viewRouter.navigateToKeycloak(activity, loginType, false)
        } else errorHandler.handle(CodedError())

    }

    /**
     * An activity that is not an AppCompatActivity is ignored, and nothing is popped.
     */
    override fun backPress(activity: Activity) {
        (activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
    }

    /**
     * A null stored flow type reads back as "", so callers never see null.
     */
    override var flowType: String
        get() = preferences.loginFlowType.orEmpty()
        set(value) {
            preferences.loginFlowType = value
        }

    override val message: String?
        get() = preferences.loginMessage

    override fun increaseLoginCount() {
        // Increments the skip-login count by one, so 2 becomes 3. Then today's date (yyyy-MM-dd)
        // is stored as the last login date.
        preferences.skipLoginCount = preferences.skipLoginCount + 1
        preferences.lastLoginDate = LocalDate.now().toString()
    }
}
