package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.AlternativeStreamTokenDto
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.model.ProfileDto
import com.belmenix.tokfm.data.api.model.SimpleResultDto
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Session and account endpoints (service4). getConfig opens the session whose id the other calls
 * carry. Every parameter goes in the query string, except the credentials, which go in the form body.
 */
interface ServiceApi {
    @GET("getConfig")
    fun getConfig(
        @Query("device_id") deviceId: String
    ): Call<ConfigDto>

    /**
     * Silent login: the account bound to this device, if any.
     */
    @POST("login")
    fun login(
        @Query("device_id") deviceId: String,
        @Query("session_id") sessionId: String
    ): Call<ProfileDto>

    /**
     * Same path as the silent login; this form signs in with the account's credentials.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("login") login: String,
        @Field("password") password: String,
        @Query("session_id") sessionId: String
    ): Call<ProfileDto>

    @GET("getStatus")
    fun getStatus(
        @Query("session_id") sessionId: String
    ): Call<ProfileDataDto>

    @POST("addDevice")
    fun addDevice(
        @Query("device_id") deviceId: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("unique_id") uniqueId: String,
        @Query("session_id") sessionId: String
    ): Call<SimpleResultDto>

    @GET("getAlternativeStreamToken")
    fun getAlternativeStreamToken(
        @Query("session_id") sessionId: String
    ): Call<AlternativeStreamTokenDto>
}
