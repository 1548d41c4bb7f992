/*
 * Retrofit service for the app's main backend. Each method returns an unexecuted Call, which the
 * caller must execute or enqueue. Arguments are sent as URL query parameters, even on POST
 * endpoints, and Retrofit leaves out any @Query whose value is null, so nullable parameters act as
 * optional filters. Kotlin default values are applied by the caller's call, not by Retrofit.
 * Methods annotated with a bare @GET take the request URL as an argument instead of a fixed path.
 */
package com.belmenix.tokfm.data.api

import com.belmenix.tokfm.data.api.model.AlternativeStreamDto
import com.belmenix.tokfm.data.api.model.BackgroundImagesDto
import com.belmenix.tokfm.data.api.model.BreakingNewsDto
import com.belmenix.tokfm.data.api.model.CategoryDto
import com.belmenix.tokfm.data.api.model.ContentSourceDto
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.GuestDto
import com.belmenix.tokfm.data.api.model.LeaderDto
import com.belmenix.tokfm.data.api.model.LeadersAndGuestsDto
import com.belmenix.tokfm.data.api.model.MobileRegisterUserResponseDto
import com.belmenix.tokfm.data.api.model.NowPlayingDto
import com.belmenix.tokfm.data.api.model.OrdersResponseDto
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.model.SongUrlDto
import com.belmenix.tokfm.data.api.model.SubscriptionPriceDto
import com.belmenix.tokfm.data.api.model.TagDto
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import com.belmenix.tokfm.data.api.model.UsernameExistsForMobileDto
import com.belmenix.tokfm.data.api.model.approval.ApprovalDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface Api {
    /**
     * The consent terms and mobile_application are Int rather than Boolean, so the caller chooses
     * the numeric encoding.
     */
    @POST("mobileRegisterUser")
    fun registerFacebookUser(
        @Query("facebook_id") facebookId: String,
        @Query("user_e_mail") userEmail: String,
        @Query("accept_personal_data_processing_agora_term") acceptPersonalDataProcessingAgoraTerm: Int,
        @Query("accept_mailing_agora_term") acceptMailingAgoraTerm: Int,
        @Query("mobile_application") mobileApplication: Int
    ): Call<MobileRegisterUserResponseDto>

    @POST("updateDevice")
    fun updateDevice(
        @Query("device_id") deviceId: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("device_name") deviceName: String
    ): Call<String>

    /**
     * push_agreement is the only nullable parameter here, and it is omitted from the request when
     * null.
     */
    @POST("saveMobilePurchaseHistory")
    fun saveMobilePurchaseHistory(
        @Query("device_id") deviceId: String,
        @Query("user_id") userId: String,
        @Query("receipt_data") receiptData: String,
        @Query("app_version") appVersion: String,
        @Query("device_info") deviceInfo: String,
        @Query("installation_id") installationId: String,
        @Query("push_token") pushToken: String,
        @Query("push_agreement") pushAgreement: Boolean?
    ): Call<Unit>


    @POST("usernameExistsForMobile")
    fun usernameExistsForMobile(
        @Query("username") username: String
    ): Call<UsernameExistsForMobileDto>

    @POST("mobileUpdateUserProfile")
    fun updateUserProfile(
        @Query("facebook_id") facebookId: String,
        @Query("mobile_application") mobileApplication: Int,
        @Query("accept_personal_data_processing_agora_term") acceptPersonalDataProcessingAgoraTerm: Int,
        @Query("accept_mailing_agora_term") acceptMailingAgoraTerm: Int,
        @Query("user_e_mail") userEmail: String,
    ): Call<UpdateUserProfileResponseDto>

    /**
     * Shares the mobileLoginUser path with keycloakLogin. This variant adds facebook_id, and email
     * and facebook_name are dropped when null.
     */
    @POST("mobileLoginUser")
    fun facebookLogin(
        @Query("facebook_id") facebookId: String,
        @Query("access_token") accessToken: String,
        @Query("email") email: String?,
        @Query("facebook_name") name: String?,
        @Query("mobile_application") mobileApplication: Int
    ): Call<FacebookLoginResponseDto>

    /**
     * Sends only the access token, with mobile_application defaulting to 1.
     */
    @POST("mobileLoginUser")
    fun keycloakLogin(
        @Query("access_token") accessToken: String,
        @Query("mobile_application") mobileApplication: Int = 1
    ): Call<FacebookLoginResponseDto>

    /**
     * By default it asks for 2 entries with guests and leaders included, and resize is sent only
     * when given.
     */
    @GET("nowPlayingForMobile")
    fun getNowPlaying(
        @Query("limit") limit: Int? = 2,
        @Query("resize") resize: Int? = null,
        @Query("with_guests") withGuests: Boolean? = true,
        @Query("with_leaders") withLeaders: Boolean? = true
    ): Call<NowPlayingDto>

    @GET("getLeader")
    fun getLeader(
        @Query("highlight") highlight: Int? = 1
    ): Call<List<LeaderDto>>

    /**
     * Shares the getSeries path with two overloads below. This one sends the series ids and
     * no_limit, each left out when null.
     */
    @GET("getSeries")
    fun getSeries(
        @Query("series_id") seriesId: String?,
        @Query("nolimit") no_limit: Boolean?,
    ): Call<List<SeriesDto>>

    @GET("getPodcastTags")
    fun getPodcastTags(
        @Query("podcast_id") podcastId: String
    ): Call<List<TagDto>>

    @GET("getTags")
    fun getTags(
        @Query("query") query: String,
        @Query("limit") limit: String
    ): Call<List<TagDto>>

    @GET("getRandomTags")
    fun getRandomTags(): Call<List<TagDto>>

    @GET("getPodcastGuests")
    fun getPodcastGuests(
        @Query("podcast_id") podcastId: String
    ): Call<List<GuestDto>>

    @GET("getLeadersAndGuests")
    fun getLeadersAndGuests(
        @Query("query") query: String,
        @Query("limit") limit: String
    ): Call<LeadersAndGuestsDto>

    /**
     * Search variant of getSeries: query defaults to null and is then omitted, leaving a paged
     * listing by limit and offset.
     */
    @GET("getSeries")
    fun getSeries(
        @Query("query") query: String? = null,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<SeriesDto>>

    /**
     * Paged listing that by default sorts ascending by series_name with archive set to 0.
     * category_id and series_id narrow the results only when non-null.
     */
    @GET("getSeries")
    fun getSeries(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("order") order: String = "asc",
        @Query("sort") sort: String = "series_name",
        @Query("archive") archive: Int = 0,
        @Query("category_id") category_id: String?  = null,
        @Query("series_id") seriesId: String?  = null,
    ): Call<List<SeriesDto>>


    /**
     * A null type id leaves the filter out of the request.
     */
    @GET("getBreakingNews")
    fun getBreakingNews(
        @Query("breaking_news_type_id") breaking_news_type_id: Int?
    ): Call<List<BreakingNewsDto>>

    /**
     * Every field is optional and dropped when null, except source, which is always sent and
     * defaults to "android".
     */
    @POST("logTrackingEvents")
    fun logTrackingEvent(
        @Query("UUID") uuid: String? = null,
        @Query("podcast_id") podcastId: String? = null,
        @Query("label") label: String? = null,
        @Query("user_logged") userLogged: String? = null,
        @Query("total_time") totalTime: String? = null,
        @Query("value") value: String? = null,
        @Query("series_id") seriesId: String? = null,
        @Query("device_id") deviceId: String? = null,
        @Query("source") source: String = "android",
    ): Call<Unit>

    @GET("getWelcomeScreenImage")
    fun getWelcomeScreenImage(): Call<String>

    /**
     * The given URL replaces the base URL's path, and a relative URL is resolved against the base.
     */
    @GET
    fun getPromotedAudition(@Url url: String): Call<List<SeriesDto>>

    @GET
    fun getPrograms(
        @Url url: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<SeriesDto>>

    @GET("getCategories")
    fun getCategory(): Call<List<CategoryDto>>

    /**
     * Declared as a property, so each read of tellaDex asks the Retrofit proxy for a new Call.
     */
    @get:GET("getTellaDex")
    val tellaDex: Call<List<ContentSourceDto>>

    /**
     * Sends type id 3 unless the caller passes another value.
     */
    @GET("getAlternativeStream")
    fun getAlternativeStream(
        @Query("alternative_stream_type_id") alternativeStreamTypeId: Int = 3
    ): Call<List<AlternativeStreamDto>>

    /**
     * The getAppsParams response is parsed as SubscriptionPriceDto.
     */
    @GET("getAppsParams")
    fun getSubscriptionPrice(): Call<SubscriptionPriceDto>

    @GET("getBackgroundForMobile")
    fun getBackgroundImages(): Call<BackgroundImagesDto>

    @GET("getLatestApproval")
    fun getLatestApproval(
        @Query("approval_type") approvalType: String
    ): Call<ApprovalDto>

    @GET("getAllOrdersHistory")
    fun getAllOrdersHistory(): Call<OrdersResponseDto>

    /**
     * All four parameters are non-null and always sent.
     */
    @GET("getSongUrl")
    fun getSongUrl(
        @Query("podcast_id") podcastId: String,
        @Query("device_id") deviceId: String,
        @Query("ppre") ppre: Boolean,
        @Query("audio") audio: String
    ): Call<SongUrlDto>
}
