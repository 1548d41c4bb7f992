package com.belmenix.tokfm.data.api.model.base

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Both fields are nullable and default to null when no value is supplied.
 */
open class BaseDto(
    @PropertyName("result")
    val result: Boolean? = null,

    @PropertyName("error")
    val error: String? = null,
)
