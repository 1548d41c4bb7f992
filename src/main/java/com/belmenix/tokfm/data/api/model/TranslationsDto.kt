/*
 * Holds four message texts under hyphenated JSON keys; since every parameter has a default, keys
 * missing from the response leave empty strings.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class TranslationsDto(
    @SerializedName("message-devices-not-assigned")
    val messageDevicesNotAssigned: String = "",

    @SerializedName("message-devices-no-slots")
    val messageDevicesNoSlots: String = "",

    @SerializedName("message-devices-cant-add")
    val messageDevicesCantAdd: String = "",

    @SerializedName("message-devices-assigned")
    val messageDevicesAssigned: String = ""
)
