/*
 * Holds a service-status JSON response parsed by Gson, which fills each property from the key
 * named in its @SerializedName, so a Kotlin property can be renamed freely but changing a key
 * string breaks the mapping. Every property is nullable because Gson leaves a missing key null.
 * The nested classes mirror nested JSON objects: translations and orders inside the top level, and
 * a device list inside orders.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * The top level carries a result flag and message beside the two nested groups.
 */
data class ServiceStatusDto(
    @SerializedName("translations") val translations: Translations?,
    @SerializedName("orders") val orders: Orders?,
    @SerializedName("result") val result: Boolean?,
    @SerializedName("message") val message: String?
) {
    data class Translations(
        @SerializedName("message-devices-cant-add") val messageDevicesCantAdd: String?,
        @SerializedName("message-devices-no-slots") val messageDevicesNoSlots: String?,
        @SerializedName("message-devices-not-assigned") val messageDevicesNotAssigned: String?,
        @SerializedName("message-devices-assigned") val messageDevicesAssigned: String?
    )

    /**
     * Ids, dates, times and device counts all arrive as strings, so callers must parse them
     * themselves.
     */
    data class Orders(
        @SerializedName("order_id") val orderId: String?,
        @SerializedName("end_date_date") val endDateDate: String?,
        @SerializedName("end_date_time") val endDateTime: String?,
        @SerializedName("devices") val devices: String?,
        @SerializedName("devices_without_package") val devicesWithoutPackage: String?,
        @SerializedName("product_name") val productName: String?,
        @SerializedName("package_name") val packageName: String?,
        @SerializedName("user_id") val userId: String?,
        @SerializedName("agora_id") val agoraId: String?,
        @SerializedName("wyborcza_id") val wyborczaId: String?,
        @SerializedName("payment_way_id") val paymentWayId: String?,
        @SerializedName("payment_name") val paymentName: String?,
        @SerializedName("payment_description") val paymentDescription: String?,
        @SerializedName("devices_array") val devicesArray: List<DevicesArray>?
    ) {
        /**
         * Each entry in devices_array repeats the order_id key of the enclosing order.
         */
        data class DevicesArray(
            @SerializedName("order_device_id") val orderDeviceId: String?,
            @SerializedName("order_id") val orderId: String?,
            @SerializedName("device_id") val deviceId: String?,
            @SerializedName("device_name") val deviceName: String?,
            @SerializedName("package_order_id") val packageOrderId: String?,
            @SerializedName("device_unique_id") val deviceUniqueId: String?
        )
    }
}
