/*
 * Holds the nullable order identifier read from the JSON key order_id.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class TokOrderDto(
    @SerializedName("order_id") val orderId: String?
)
