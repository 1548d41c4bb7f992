package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Both fields are nullable with no defaults; check type for null before use.
 */
data class PlaylistUpdateDto(
    @field:PropertyName("type") val type: String?,
    @field:PropertyName("message") val message: String?
)
