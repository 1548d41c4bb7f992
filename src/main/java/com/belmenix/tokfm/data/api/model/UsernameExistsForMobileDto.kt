package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Pairs the username with its exists flag; unlike the order DTOs, neither field is nullable.
 */
data class UsernameExistsForMobileDto(
    @JsonFieldName("username") val username: String,
    @JsonFieldName("exists") val exists: Boolean,
)
