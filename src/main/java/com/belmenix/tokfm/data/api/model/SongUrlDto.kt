package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Every field is nullable, so callers must null-check each one, including result and both links.
 * Kotlin names differ from some keys, such as message-deleted and link_ssl, so renaming a property
 * must leave its annotation string unchanged.
 */
data class SongUrlDto(
    @PropertyName("translations")
    val translations: Translations?,
    @PropertyName("orders")
    val orders: Orders?,
    @PropertyName("result")
    val result: Boolean?,
    @PropertyName("message")
    val message: String?,
    @PropertyName("message-deleted")
    val messageDeleted: String?,
    @PropertyName("link")
    val link: String?,
    @PropertyName("link_ssl")
    val linkSsl: String?
) {
    /**
     * Each message is a separate nullable string, so any one can be null independently of the
     * others.
     */
    data class Translations(
        @PropertyName("message-devices-cant-add")
        val messageDevicesCantAdd: String?,
        @PropertyName("message-devices-no-slots")
        val messageDevicesNoSlots: String?,
        @PropertyName("message-devices-not-assigned")
        val messageDevicesNotAssigned: String?,
        @PropertyName("message-devices-assigned")
        val messageDevicesAssigned: String?
    )

    /**
     * Ids, dates and devices are plain strings, and the end date comes as separate date and time
     * strings.
     */
    data class Orders(
        @PropertyName("order_id")
        val orderId: String?,
        @PropertyName("end_date_date")
        val endDateDate: String?,
        @PropertyName("end_date_time")
        val endDateTime: String?,
        @PropertyName("devices")
        val devices: String?,
        @PropertyName("devices_without_package")
        val devicesWithoutPackage: String?,
        @PropertyName("product_name")
        val productName: String?,
        @PropertyName("package_name")
        val packageName: String?,
        @PropertyName("user_id")
        val userId: String?,
        @PropertyName("agora_id")
        val agoraId: String?,
        @PropertyName("wyborcza_id")
        val wyborczaId: String?,
        @PropertyName("payment_way_id")
        val paymentWayId: String?,
        @PropertyName("payment_name")
        val paymentName: String?,
        @PropertyName("payment_description")
        val paymentDescription: String?,
        @PropertyName("devices_array")
        val devicesArray: List<DevicesArray>?
    ) {
        /**
         * Each element's fields are nullable, as is the list itself.
         */
        data class DevicesArray(
            @PropertyName("order_device_id")
            val orderDeviceId: String?,
            @PropertyName("order_id")
            val orderId: String?,
            @PropertyName("device_id")
            val deviceId: String?,
            @PropertyName("device_name")
            val deviceName: String?,
            @PropertyName("package_order_id")
            val packageOrderId: String?,
            @PropertyName("device_unique_id")
            val deviceUniqueId: String?
        )
    }
}
