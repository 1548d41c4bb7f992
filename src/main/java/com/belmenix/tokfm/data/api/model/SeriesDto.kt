/*
 * Describes one podcast series as Gson reads it from JSON, mapping the snake_case keys onto Kotlin
 * names through SerializedName. Flags and counts such as only_for_premium and total_podcasts are
 * nullable Strings, so callers must parse them; only isSubscribed is a real Boolean.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Most text fields default to an empty string, but name defaults to null, and id, emissionHours,
 * leaderArray and isSubscribed have no default, so Kotlin callers must pass them.
 */
data class SeriesDto(
        @SerializedName("series_id")
        val id: String?,
        @SerializedName("series_name")
        val name: String? = null,
        @SerializedName("series_img")
        val image: String? = "",
        @SerializedName("series_square_img")
        val imageSquare: String? = "",
        @SerializedName("series_description")
        val description: String? = "",
        @SerializedName("series_status")
        val status: String? = "",
        @SerializedName("gemius_stream_id")
        val gemiusStreamId: String? = "",
        @SerializedName("email_contact")
        val emailContact: String? = "",
        @SerializedName("standard_description")
        val standardDescription: String? = "",
        @SerializedName("only_for_premium")
        val onlyForPremium: String? = "",
        @SerializedName("archive")
        val archive: String? = "",
        @SerializedName("series_time")
        val time: String? = "",
        @SerializedName("series_timestamp")
        val timestamp: String? = "",
        @SerializedName("url")
        val url: String? = "",
        @SerializedName("total_podcasts")
        val totalPodcasts: String? = "",
        @SerializedName("emision_hours")
        val emissionHours: List<EmissionHourDto>?,
        @SerializedName("leaders_series_array")
        val leaderArray: List<LeaderDto>?,
        @SerializedName("subscribed_series_id_bool")
        val isSubscribed: Boolean?,
        @SerializedName("content_source_name")
        val contentSourceName: String? = ""
)
