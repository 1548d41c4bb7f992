/*
 * Open base for API responses with a result flag and error text, both nullable and null by
 * default.
 */
package com.belmenix.tokfm.data.api.model.base

import com.google.gson.annotations.SerializedName

open class BaseDto(
    @SerializedName("result")
    val result: Boolean? = null,

    @SerializedName("error")
    val error: String? = null,
)
