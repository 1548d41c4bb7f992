package com.belmenix.tokfm.data.api.model

import serialization.JsonFieldName

/**
 * Maps the "order_id" key; orderId is nullable, so callers must handle its absence.
 */
data class TokOrderDto(
    @JsonFieldName("order_id") val orderId: String?
)
