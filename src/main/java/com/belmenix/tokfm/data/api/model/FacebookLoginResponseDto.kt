/*
 * Parses the Facebook login reply into a code, result flag, error message, field and
 * ProfileDataDto profile; every property is nullable and has no default.
 */
package com.belmenix.tokfm.data.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FacebookLoginResponseDto(
    @SerializedName("code") val code: Int?,
    @SerializedName("data") val data: ProfileDataDto?,
    @SerializedName("result") val result: Boolean?,
    @SerializedName("errormessage") val errormessage: String?,
    @SerializedName("field") val field: String?
) : Serializable
