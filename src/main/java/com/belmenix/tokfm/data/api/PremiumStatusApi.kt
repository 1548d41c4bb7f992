/*
 * Retrofit interface that fetches a device's premium status, with the device id passed as a query
 * parameter.
 */
package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.PremiumStatusDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PremiumStatusApi {
    @GET("getPremiumStatus")
    fun getPremiumStatus(
        @Query("device_id") deviceId: String
    ): Call<PremiumStatusDto>
}
