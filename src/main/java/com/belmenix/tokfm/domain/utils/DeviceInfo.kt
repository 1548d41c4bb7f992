package com.belmenix.tokfm.domain.utils

import android.provider.Settings
import com.belmenix.tokfm.App

/**
 * Facts about this device sent to the backend.
 */
object DeviceInfo {

    /** The device's own id: its ANDROID_ID. */
    fun uniqueId(): String =
        Settings.Secure.getString(App.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
