package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * All three fields are nullable, so data can be null even when result is true.
 */
data class OrdersResponseDto(
        @PropertyName("result") val result: Boolean?,
        @PropertyName("message") val message: String?,
        @PropertyName("data") val data: OrdersDto?,
)
