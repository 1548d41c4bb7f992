/*
 * Nullable code and success flag; implementing java.io.Serializable lets instances pass through
 * Java serialization.
 */
package com.belmenix.tokfm.data.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MobileRegisterUserResponseDto (
    @SerializedName("code") val code: Int?,
    @SerializedName("success") val success: Boolean?,
) : Serializable
