package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * No field here is nullable or defaulted. Keys are snake_case except "not-before-policy", which is
 * hyphenated and must stay exactly that.
 */
data class TokenDto(
    @JsonFieldName("access_token") val accessToken: String,
    @JsonFieldName("expires_in") val expiresIn: Int,
    @JsonFieldName("refresh_expires_in") val refreshExpiresIn: Int,
    @JsonFieldName("refresh_token") val refreshToken: String,
    @JsonFieldName("token_type") val tokenType: String,
    @JsonFieldName("id_token") val idToken: String,
    @JsonFieldName("not-before-policy") val notBeforePolicy: Int,
    @JsonFieldName("session_state") val sessionState: String,
    @JsonFieldName("scope") val scope: String,
)
