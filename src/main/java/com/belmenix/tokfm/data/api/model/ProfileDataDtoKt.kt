/*
 * Walks profile data down to its device list and returns the unique id of the first unassigned
 * slot, or null.
 */
package com.belmenix.tokfm.data.api.model

fun ProfileDataDto.getAvailableDeviceSlot(): String? {
    val orders = orders ?: return null
    return orders.getAvailableDeviceSlot()
}

fun ProfileDataDto.Orders.getAvailableDeviceSlot(): String? {
    val devicesArray = devicesArray ?: return null
    // First slot that has no device assigned yet
    val freeDevice = devicesArray.firstOrNull { it?.deviceId.isNullOrEmpty() }
    return freeDevice?.deviceUniqueId
}
