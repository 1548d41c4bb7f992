/*
 * Defines the JSON shape of a single podcast record, as Gson reads it through the @SerializedName
 * keys. Nearly every value is kept as a String, even ids, timestamps, counters, sizes and flags
 * such as podcast_free or only_for_premium, so any numeric or boolean meaning has to be parsed by
 * whoever uses it. Guests and leaders arrive as nested lists of GuestDto and LeaderDto, and
 * subscribed_series is the only Boolean. A few properties are vars so that state can be attached
 * after parsing.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Several keys differ from their property names, for example image_rectangle to podcast_img2,
 * image_square to podcastSquareImg2, podcast_360_img to image360 and content_source_name to
 * contentSource. Renaming a property is therefore safe, but changing the annotation string is not.
 * listeningRemainingTime and playbackTime have no annotation, so Gson matches them by their
 * property names, and playbackTime starts at 0. Because this is a data class, the mutable fields
 * userPlaylistId, userPodcastsPlayedId, isFavourite, listeningRemainingTime and playbackTime are
 * part of equals and hashCode. Changing one of them on an instance already stored in a hash-based
 * set or map changes its hash.
 */
data class PodcastDto(
    @SerializedName("podcast_id") val id: String?,
    @SerializedName("podcast_name") val name: String? = null,
    @SerializedName("podcast_description") val description: String? = "",
    @SerializedName("podcast_published_text") val podcast_published_text: String? = "",
    @SerializedName("podcast_emission_text") val podcast_emission_text: String? = "",
    @SerializedName("podcast_timestamp_text") val podcast_timestamp_text: String? = null,
    @SerializedName("podcast_published") val podcast_published: String? = "",
    @SerializedName("podcast_timestamp") val podcast_timestamp: String? = "",
    @SerializedName("podcast_audio") val podcast_audio: String? = "",
    @SerializedName("podcast_status") val podcast_status: String? = null,
    @SerializedName("podcast_img") val podcast_img: String? = "",
    @SerializedName("image_rectangle") val podcast_img2: String? = "",

    @SerializedName("podcast_size") val podcast_size: String? = "",
    @SerializedName("podcast_time") val podcast_time: String? = null,
    @SerializedName("edited") val edited: String? = null,
    @SerializedName("podcast_counter_www") val podcast_counter_www: String? = "",
    @SerializedName("podcast_counter") val podcast_counter: String? = "",
    @SerializedName("user_name") val user_name: String = "",
    @SerializedName("series_description") val seriesDescription: String = "",
    @SerializedName("categories_series") val categoriesSeries: String? = "",
    @SerializedName("podcast_fb_img") val podcastFbImg: String = "",
    @SerializedName("series_rectangle_img") val seriesRectangleImg: String = "",
    @SerializedName("podcast_square_img") val podcastSquareImg: String? = "",
    @SerializedName("image_square") val podcastSquareImg2: String = "",
    @SerializedName("category_id") val categoryId: String = "",
    @SerializedName("series_only_in_internet") val seriesOnlyInInternet: String = "",
    @SerializedName("series_name") val seriesName: String = "",
    @SerializedName("gemius_stream_id") val gemiusStreamId: String = "",
    @SerializedName("podcast_360_img") val image360: String = "",
    @SerializedName("podcast_free") val free: String = "",
    @SerializedName("podcast_only_in_internet") val onlyInInternet: String = "",

    @SerializedName("tag_name") val tagName: String = "",
    @SerializedName("series_square_img") val seriesSquareImg: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("podcast_sharing_url") val podcastSharingUrl: String = "",
    @SerializedName("tag_url") val tagUrl: String = "",
    @SerializedName("series_id") val seriesId: String? = "",
    @SerializedName("day_plan_id") val dayPlanId: String = "",
    @SerializedName("video_id_in_uom") val videoIdInUom: String = "",
    @SerializedName("podcast_emission") val podcastEmission: String = "",
    @SerializedName("series_img") val seriesImg: String = "",
    @SerializedName("series_360_img") val series360Img: String = "",
    @SerializedName("podcast_recommended") val podcastRecommended: String = "",
    @SerializedName("series_status") val seriesStatus: String = "",
    @SerializedName("only_for_premium") val onlyForPremium: String = "",
    @SerializedName("article_id_in_uom") val articleIdInUom: String = "",
    @SerializedName("podcast_counter_mobile") val podcast_counter_mobile: String = "",

    @SerializedName("series_timestamp") val seriesTimestamp: String = "",

    @SerializedName("user_playlist_id") var userPlaylistId: String? = null,

    @SerializedName("user_podcasts_played_id") var userPodcastsPlayedId: String? = null,
    @SerializedName("user_podcasts_played_listened_time") val userPodcastsPlayedLitenedTime: String? = null,


    @SerializedName("podcast_guests_array") val podcast_guests_array: List<GuestDto>? = null,
    @SerializedName("podcast_leaders_array") val podcast_leaders_array: List<LeaderDto>? = null,

    @SerializedName("subscribed_series") var isFavourite: Boolean = false,

    @SerializedName("content_source_name") val contentSource: String = "",

    var listeningRemainingTime: String? = null,
    var playbackTime: Int = 0

)
