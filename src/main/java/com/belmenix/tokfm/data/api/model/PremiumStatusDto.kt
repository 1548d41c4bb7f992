/*
 * Gson maps a premium-status response onto this class: a result flag and message, a set of
 * server-supplied device messages, and one order with its device entries nested inside it. Every
 * property is nullable, so a key missing from the JSON leaves its property null, and callers must
 * null-check each level before reading deeper.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PremiumStatusDto(
    @SerializedName("translations")
    val translations: Translations?,
    @SerializedName("orders")
    val orders: Orders?,
    @SerializedName("result")
    val result: Boolean?,
    @SerializedName("message")
    val message: String?
) {

    data class Translations(
        @SerializedName("message-devices-cant-add")
        val messageDevicesCantAdd: String?,
        @SerializedName("message-devices-no-slots")
        val messageDevicesNoSlots: String?,
        @SerializedName("message-devices-not-assigned")
        val messageDevicesNotAssigned: String?,
        @SerializedName("message-devices-assigned")
        val messageDevicesAssigned: String?
    )

    /**
     * The "orders" key is read as a single object, so a JSON array under that key would not parse
     * into this type. Device counts and dates arrive as strings, so any arithmetic or date
     * handling must parse them first.
     */
    data class Orders(
        @SerializedName("order_id")
        val orderId: String?,
        @SerializedName("end_date_date")
        val endDateDate: String?,
        @SerializedName("end_date_time")
        val endDateTime: String?,
        @SerializedName("devices")
        val devices: String?,
        @SerializedName("devices_without_package")
        val devicesWithoutPackage: String?,
        @SerializedName("product_name")
        val productName: String?,
        @SerializedName("package_name")
        val packageName: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("user_email")
        val userEmail: String?,
        @SerializedName("agora_id")
        val agoraId: String?,
        @SerializedName("wyborcza_id")
        val wyborczaId: String?,
        @SerializedName("payment_way_id")
        val paymentWayId: String?,
        @SerializedName("payment_name")
        val paymentName: String?,
        @SerializedName("payment_description")
        val paymentDescription: String?,
        @SerializedName("devices_array")
        val devicesArray: List<DevicesArray>?
    ) {

        // Each element pairs a slot's device_unique_id with the device_id assigned to it, if any,
        // and refers back to its order through orderId.
        data class DevicesArray(
            @SerializedName("order_device_id")
            val orderDeviceId: String?,
            @SerializedName("order_id")
            val orderId: String?,
            @SerializedName("device_id")
            val deviceId: String?,
            @SerializedName("device_name")
            val deviceName: String?,
            @SerializedName("package_order_id")
            val packageOrderId: String?,
            @SerializedName("device_unique_id")
            val deviceUniqueId: String?
        )
    }
}
