package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Both fields are nullable without defaults, so both must be passed and result may be null.
 */
data class PlaylistRemoveAllDto(
    @field:PropertyName("result") val result: Boolean?,
    @field:PropertyName("message") val message: String?
)
