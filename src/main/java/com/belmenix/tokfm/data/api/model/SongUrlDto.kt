/*
 * Describes for Gson the JSON reply that carries a song link: a result flag, messages, plain and
 * SSL link strings, plus nested translation texts and order details. Nested classes mirror nested
 * JSON objects, and an order holds a list of per-device entries. Every property is nullable, so a
 * key missing from the reply leaves its property null and callers must check before use.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps the exact JSON keys, including hyphenated ones such as "message-deleted"
 * that cannot be Kotlin identifiers.
 */
data class SongUrlDto(
    @SerializedName("translations")
    val translations: Translations?,
    @SerializedName("orders")
    val orders: Orders?,
    @SerializedName("result")
    val result: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("message-deleted")
    val messageDeleted: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("link_ssl")
    val linkSsl: String?
) {
    /**
     * Holds only message texts under device-related keys, all plain strings.
     */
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
     * Dates, device counts and ids all arrive as strings, so any numeric or date use needs parsing
     * by the caller.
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
        /**
         * One element of the "devices_array" list; its orderId uses the same JSON key as the
         * enclosing order's id.
         */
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
