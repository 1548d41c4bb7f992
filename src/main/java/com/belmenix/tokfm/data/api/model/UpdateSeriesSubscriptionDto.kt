package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are nullable, so callers must handle a missing type or message.
 */
data class UpdateSeriesSubscriptionDto(
    @JsonFieldName("type") val type: String?,
    @JsonFieldName("message") val message: String?,
)
