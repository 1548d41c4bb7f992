package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Both fields default to null, so an unset success is null, not false.
 */
data class ListenedRemovalDto(
    @PropertyName("success") val success: Boolean? = null,
    @PropertyName("message") val message: String? = null,
)
