/*
 * Pairs a username with whether the response reports it as existing.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class UsernameExistsForMobileDto(
    @SerializedName("username") val username: String,
    @SerializedName("exists") val exists: Boolean,
)
