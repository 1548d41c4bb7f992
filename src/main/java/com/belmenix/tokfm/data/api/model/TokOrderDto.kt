package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Maps the "order_id" key; orderId is nullable, so callers must handle its absence.
 */
data class TokOrderDto(
    @JsonFieldName("order_id") val orderId: String?
)
