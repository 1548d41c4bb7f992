/*
 * Carries a token response read by Gson; SerializedName binds each property to its JSON key,
 * including the hyphenated not-before-policy key, which is no valid Kotlin identifier.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class TokenDto(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("refresh_expires_in") val refreshExpiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("id_token") val idToken: String,
    @SerializedName("not-before-policy") val notBeforePolicy: Int,
    @SerializedName("session_state") val sessionState: String,
    @SerializedName("scope") val scope: String,
)
