package com.belmenix.tokfm.data.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are nullable; implementing Serializable lets instances go through Java
 * serialization.
 */
data class UpdateUserProfileResponseDto(
    @JsonFieldName("code") val code: Int?,
    @JsonFieldName("success") val success: Boolean?
) : Serializable
