package com.belmenix.tokfm.data.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Java serialization also writes data, so any non-null ProfileDataDto must be Serializable. No
 * field has a default.
 */
data class FacebookLoginResponseDto(
    @PropertyName("code") val code: Int?,
    @PropertyName("data") val data: ProfileDataDto?,
    @PropertyName("result") val result: Boolean?,
    @PropertyName("errormessage") val errormessage: String?,
    @PropertyName("field") val field: String?
) : Serializable
