/*
 * Gson model wrapping one nullable token string read from the JSON key token.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class AlternativeStreamTokenDto(

    @SerializedName("token")
    val token: String?
)
