package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.HistoryUpdateDto
import com.belmenix.tokfm.data.api.model.ListenedRemovalDto
import com.belmenix.tokfm.data.api.model.PlanDto
import com.belmenix.tokfm.data.api.model.PlayedPodcastsDto
import com.belmenix.tokfm.data.api.model.PlaylistChangePodcastPositionDto
import com.belmenix.tokfm.data.api.model.PlaylistPodcastsDto
import com.belmenix.tokfm.data.api.model.PlaylistRemoveAllDto
import com.belmenix.tokfm.data.api.model.PlaylistUpdateDto
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.model.PopularPodcastsDto
import com.belmenix.tokfm.data.api.model.RecommendPodcastsDto
import com.belmenix.tokfm.data.api.model.SearchPodcastsDto
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.model.SubscribedSeriesDto
import com.belmenix.tokfm.data.api.model.UpdateSeriesSubscriptionDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints of the same backend as Api, built on the "user" client (ProfileInterceptor)
 * and the "user" Gson (PodcastDeserializer). The calls that read or change the user's own data
 * (playlist, favourite programs, history) act for the signed-in user. Every parameter goes in the
 * query string, POST requests included; null values and paging values left null are left out.
 */
interface UserApi {
    /**
     * Several podcasts at once: the ids are joined by commas.
     */
    @GET("getPodcasts")
    fun get(
        @Query("podcast_id") ids: String
    ): Call<List<PodcastDto>>

    @GET("getPodcasts")
    fun getPodcasts(
        @Query("podcast_id") podcastsIdentifiers: String
    ): Call<List<PodcastDto>>

    /**
     * The podcasts of one program (all programs when seriesId is null), newest first.
     */
    @GET("getPodcasts")
    fun getPodcasts2(
        @Query("series_id") seriesId: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<PodcastDto>>

    @GET("getPodcasts")
    fun getPodcasts3(
        @Query("podcast_id") id: String
    ): Call<List<PodcastDto>>

    /**
     * One program as a one-element list, with the user's subscription flag.
     */
    @GET("getSeries")
    fun getProgram(
        @Query("series_id") id: String
    ): Call<List<SeriesDto>>

    @GET("getRecommendedPodcasts")
    fun getRecommendedPodcasts2(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<RecommendPodcastsDto>

    @GET("getPopularPodcasts")
    fun getPopularPodcasts(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<PopularPodcastsDto>

    /**
     * Newest podcasts, narrowed to comma-joined category and content source ids when given.
     */
    @GET("getLatestPodcasts")
    fun getLatestPodcasts(
        @Query("category_id") categoryIds: String?,
        @Query("content_source_id") contentSourceIds: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<PodcastDto>>

    /**
     * Newest podcasts of the favourite programs: the signed-in user's, or the comma-joined
     * seriesIds when given.
     */
    @GET("getFavouritesPodcasts")
    fun getFavouritesPodcasts(
        @Query("series_id") seriesIds: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<PopularPodcastsDto>

    @GET("findPodcasts")
    fun findPodcasts(
        @Query("query") query: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<SearchPodcastsDto>

    @GET("findPodcastsByTag")
    fun findPodcastsByTag(
        @Query("tag") tag: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<SearchPodcastsDto>

    @GET("findPodcastsWithLeadersOrGuests")
    fun findPodcastsWithLeadersOrGuests2(
        @Query("name") name: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<SearchPodcastsDto>

    /**
     * The day's plan (date as yyyy-MM-dd; today when null). The flags ask for the podcasts, the
     * series, and the guests, leaders and images of each entry.
     */
    @GET("getPlan")
    fun getPlan(
        @Query("date") date: String?,
        @Query("with_podcasts") withPodcasts: Boolean,
        @Query("with_series") withSeries: Boolean,
        @Query("with_guests") withGuests: Boolean,
        @Query("with_leaders") withLeaders: Boolean,
        @Query("with_images") withImages: Boolean
    ): Call<PlanDto>

    @GET("getPlan")
    fun getPlan2(
        @Query("date") date: String?
    ): Call<PlanDto>

    /**
     * One page of the user's playlist; page counts pages of pageSize items.
     */
    @GET("getPlaylistPodcasts")
    fun getPlaylistPodcasts(
        @Query("limit") pageSize: Int,
        @Query("page") page: Int?,
        @Query("show_all") showAll: Boolean
    ): Call<PlaylistPodcastsDto>

    @POST("insertPodcastToPlaylist")
    fun insertPodcastToPlaylist(
        @Query("podcast_id") podcastId: String
    ): Call<PlaylistUpdateDto>

    @POST("deletePodcastFromPlaylist")
    fun deletePodcastFromPlaylist(
        @Query("podcast_id") podcastId: String
    ): Call<PlaylistUpdateDto>

    /**
     * hash is the SHA-256 hex of "userId_login"; the whole playlist goes only when it matches.
     */
    @POST("deleteAllPodcastFromPlaylist")
    fun deleteAllPodcastFromPlaylist(
        @Query("user_id") userId: String?,
        @Query("hash") hash: String?
    ): Call<PlaylistRemoveAllDto>

    /**
     * The two podcasts swap their places on the playlist.
     */
    @POST("changePodcastPositionOnPlaylist")
    fun changePodcastPositionOnPlaylist(
        @Query("moved_podcast_id") movedPodcastId: String,
        @Query("dropped_podcast_id") droppedPodcastId: String
    ): Call<PlaylistChangePodcastPositionDto>

    @GET("getSubscribedSeries")
    fun getSubscribedSeries(): Call<List<SubscribedSeriesDto>>

    @POST("insertSeriesSubscription")
    fun insertSeriesSubscription(
        @Query("series_id") seriesId: String
    ): Call<UpdateSeriesSubscriptionDto>

    @POST("deleteSeriesSubscription")
    fun deleteSeriesSubscription(
        @Query("series_id") seriesId: String
    ): Call<UpdateSeriesSubscriptionDto>

    /**
     * The user's listening history, newest first.
     */
    @GET("getPlayedPodcasts")
    fun getPlayedPodcasts(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<PlayedPodcastsDto>

    @POST("insertPlayedPodcast")
    fun insertPlayedPodcast(
        @Query("podcast_id") podcastId: String
    ): Call<HistoryUpdateDto>

    @POST("removePlayedPodcast")
    fun removePlayedPodcast(
        @Query("podcast_id") podcastId: String
    ): Call<ListenedRemovalDto>
}
