package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * token is nullable with no default, so it must be passed explicitly and checked before use.
 */
data class AlternativeStreamTokenDto(

    @c_2("token")
    val token: String?
)
