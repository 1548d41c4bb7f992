package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Both fields are nullable and have no defaults, so every caller must pass each one.
 */
data class HistoryUpdateDto(
    @PropertyName("type") val type: String?,
    @PropertyName("message") val message: String?
)
