/*
 * Response envelope with a nullable result flag and message, and the OrdersDto nested under the
 * data key.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class OrdersResponseDto(
        @SerializedName("result") val result: Boolean?,
        @SerializedName("message") val message: String?,
        @SerializedName("data") val data: OrdersDto?,
)
