/*
 * Holds a response's nullable code and success flag, and is Serializable for Java object
 * serialization.
 */
package com.belmenix.tokfm.data.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileResponseDto(
    @SerializedName("code") val code: Int?,
    @SerializedName("success") val success: Boolean?
) : Serializable
