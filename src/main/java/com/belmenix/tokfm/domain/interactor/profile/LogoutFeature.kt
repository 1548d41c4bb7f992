/*
 * Declares logout, which takes a device-ID permission delegate, and a context-based step that
 * stops premium streaming.
 */
package com.belmenix.tokfm.domain.interactor.profile

import android.content.Context
import androidx.lifecycle.LiveData
import resource.Resource

interface LogoutFeature {
    fun stopPremiumStreamIfNeeded(context: Context)
    fun logout(readDeviceIdDelegate: GetDeviceIdPermissionDelegate): LiveData<Resource<Boolean>>
}
