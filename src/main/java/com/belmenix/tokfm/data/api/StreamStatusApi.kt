package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.StreamStatusDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The lock on concurrent listening: whether this device may play the stream now, and taking the
 * stream over from the device that holds it.
 */
interface StreamStatusApi {
    @GET("getStreamStatus")
    fun getStreamStatus(
        @Query("device_id") deviceId: String?
    ): Call<StreamStatusDto>

    @POST("unlockStream")
    fun unlockStream(
        @Query("device_id") deviceId: String?
    ): Call<Unit>
}
