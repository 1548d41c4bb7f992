/*
 * Declares the account-settings contract: Activity-hosted navigation to selling and login, and
 * profile loading published through the nullable profile LiveData.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate

interface AccountViewModel {
    fun navigateToSelling(activity: Activity)
    fun navigateToLogin(activity: Activity)
    /**
     * Logout needs the device-id permission delegate and reports a nullable outcome through
     * LiveData.
     */
    fun logout(provider: GetDeviceIdPermissionDelegate): LiveData<Boolean?>
    fun stopPremiumStreamIfNeeded(context: Context)
    fun fetchProfile()
    fun deviceAssignedTo()
    val profile: LiveData<Profile?>
}
