/*
 * The device id arrives through LiveData via a permission delegate, while the push token is
 * returned directly.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate

interface DeviceIdViewModel {
    fun getDeviceId(provider: GetDeviceIdPermissionDelegate): LiveData<String>
    fun getPushToken(): String
}
