/*
 * Delegates to the profile-data helper, returning null when "data" is absent.
 */
package com.belmenix.tokfm.data.api.model

fun ProfileDto.getAvailableDeviceSlot(): String? {
    val data = data ?: return null
    return data.getAvailableDeviceSlot()
}
