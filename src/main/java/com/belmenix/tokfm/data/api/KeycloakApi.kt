/*
 * Retrofit interface for Keycloak: logout sends both tokens as query parameters, and getToken
 * POSTs a code and parses the reply as TokenDto.
 */
package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.TokenDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KeycloakApi {
    @GET("logout/android")
    fun logoutKeycloak(
        @Query("refresh_token") refreshToken: String,
        @Query("access_token") accessToken: String
    ): Call<Unit>

    @POST("token")
    fun getToken(
        @Query("code") token: String,
    ): Call<TokenDto>
}
