package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * introductoryExist is a String, not a Boolean, and has no default.
 */
data class GoogleOrderDto(
    @PropertyName("introductory_exist") val introductoryExist: String?
)
