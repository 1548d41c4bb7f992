package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every message defaults to an empty string, so an instance can be built with any subset of these
 * keys.
 */
data class TranslationsDto(
    @JsonFieldName("message-devices-not-assigned")
    val messageDevicesNotAssigned: String = "",

    @JsonFieldName("message-devices-no-slots")
    val messageDevicesNoSlots: String = "",

    @JsonFieldName("message-devices-cant-add")
    val messageDevicesCantAdd: String = "",

    @JsonFieldName("message-devices-assigned")
    val messageDevicesAssigned: String = ""
)
