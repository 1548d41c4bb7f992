/*
 * Declares a Retrofit GET to getConfig returning ConfigAdsDto; login and password have defaults,
 * so callers pass only deviceId.
 */
package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.ConfigAdsDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AdsServiceApi {
    @GET("getConfig")
    fun getConfig(
        @Query("login") login: String = "tokfm_android",
        @Query("password") password: String = "PASSWORD_PLACEHOLDER",
        @Query("device_id") deviceId: String,
    ): Call<ConfigAdsDto>
}
