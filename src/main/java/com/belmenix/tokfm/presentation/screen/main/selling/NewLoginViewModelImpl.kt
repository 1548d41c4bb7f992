package com.belmenix.tokfm.presentation.screen.main.selling

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import bo.k_2
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakScreen.LoginType
import app.error.CodedError
import app.network.NetworkUtils

class NewLoginViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val preferences: Preferences
) : RouterViewModel(viewRouter, errorHandler),
    NewLoginViewModel {

    override val usernameExists = MutableLiveData<Pair<String, Boolean>>()

    override fun navigateToKeyCloak(activity: Activity?, loginType: LoginType, shouldClearBackStack: Boolean) {
        // When offline there is no navigation; a CodedError goes to errorHandler instead.
        if (NetworkUtils.isInternetConnected()) {
            if (shouldClearBackStack)
                viewRouter.navigateToKeycloak(activity, loginType, true)
            else viewRouter.navigateToKeycloak(activity, loginType, false)
        } else errorHandler.handle(CodedError())

    }

    /**
     * Does nothing if activity is null or is not an AppCompatActivity.
     */
    override fun backPress(activity: Activity?) {
        (activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
    }

    override fun getFlowType(): String = preferences.getLoginFlowType()

    override fun setFlowType(value: String) {
        preferences.setLoginFlowType(value)
    }

    override fun getMessage(): String = preferences.getLoginMessage()

    override fun increaseLoginCount() {
        // Increments the skip-login count by one, so 2 becomes 3. Then the string form of the
        // value computed below is stored as the last login date.
        preferences.setSkipLoginCount(preferences.getSkipLoginCount() + 1)
        preferences.setLastLoginDate(
            bo.l_2.a(bo.a_2.a.a(), k_2.Companion.a())
                .c()
                .toString()
        )
    }
}
