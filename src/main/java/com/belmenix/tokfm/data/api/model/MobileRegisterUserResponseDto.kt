package com.belmenix.tokfm.data.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Unlike its sibling DTOs this implements Serializable; both code and success may be null.
 */
data class MobileRegisterUserResponseDto (
    @PropertyName("code") val code: Int?,
    @PropertyName("success") val success: Boolean?,
) : Serializable
