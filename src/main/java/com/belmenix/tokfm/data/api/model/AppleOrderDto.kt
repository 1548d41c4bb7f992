/*
 * Gson model wrapping one nullable order identifier read from apple_order_id.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class AppleOrderDto(

    @SerializedName("apple_order_id")
    val appleOrderId: String?
)
