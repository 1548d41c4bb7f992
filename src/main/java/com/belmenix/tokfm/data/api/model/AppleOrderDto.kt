package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * appleOrderId has no default and may be null, so check it before use.
 */
data class AppleOrderDto(

    @c_2("apple_order_id")
    val appleOrderId: String?
)
