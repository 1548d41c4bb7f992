package com.belmenix.tokfm.data.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Stream relay. Each call answers a PLS playlist, which RedirectUrlConverterFactory turns into the
 * stream URL (null when the playlist has no entry).
 */
interface TritonApi {
    /**
     * The ad-supported mount; only free users send their PPID.
     */
    @GET("free.pls")
    fun getStreamWithAdsForFreeUsers2(
        @Query("ppid") cuppPpId: String?,
        @Query("ads_allowed") isAdsAllowed: Boolean,
        @Query("gdpr") gdpr: Int,
        @Query("gdpr_consent") consent: String
    ): Call<String>

    @GET("premium.pls")
    fun getStreamWithAdsForPremiumUsers2(
        @Query("ads_allowed") isAdsAllowed: Boolean,
        @Query("gdpr") gdpr: Int,
        @Query("gdpr_consent") consent: String
    ): Call<String>

    /**
     * The paid "radio with music" mount.
     */
    @GET("paid.pls")
    fun getPaidStream2(
        @Query("ads_allowed") isAdsAllowed: Boolean,
        @Query("gdpr") gdpr: Int,
        @Query("gdpr_consent") consent: String
    ): Call<String>
}
