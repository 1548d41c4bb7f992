/*
 * Retrofit interface returning stream.pls responses as raw strings. The free and paid variants
 * differ in their second query key ("np" versus "p"), and getTemporaryStream takes a full URL.
 */
package com.belmenix.tokfm.data.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RadioApi{
    @GET("stream.pls")
    fun getFreeStream(
        @Query("radio") n: Int = 1,
        @Query("np") p: Int = 1
    ): Call<String>

    @GET("stream.pls")
    fun getPaidStream(
        @Query("radio") n: Int = 1,
        @Query("p") p: Int
    ): Call<String>

    @GET
    fun getTemporaryStream(
        @Url url: String
    ): Call<String>
}
