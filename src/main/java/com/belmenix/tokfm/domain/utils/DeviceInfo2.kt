/*
 * Exposes a device label made of the manufacturer and model joined by a space.
 */
package com.belmenix.tokfm.domain.utils

import android.os.Build

class DeviceInfo2 {
    companion object {
        val deviceName: String
            get() = "${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
