package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Annotated keys are the wire names and must stay as written, including "emision_hours". Most
 * strings default to "" rather than null. Name defaults to null. Id, emissionHours, leaderArray
 * and isSubscribed have no defaults and must always be passed. Flags like onlyForPremium and
 * archive are Strings; only isSubscribed is Boolean.
 */
data class SeriesDto(
        @PropertyName("series_id")
        val id: String?,
        @PropertyName("series_name")
        val name: String? = null,
        @PropertyName("series_img")
        val image: String? = "",
        @PropertyName("series_square_img")
        val imageSquare: String? = "",
        @PropertyName("series_description")
        val description: String? = "",
        @PropertyName("series_status")
        val status: String? = "",
        @PropertyName("gemius_stream_id")
        val gemiusStreamId: String? = "",
        @PropertyName("email_contact")
        val emailContact: String? = "",
        @PropertyName("standard_description")
        val standardDescription: String? = "",
        @PropertyName("only_for_premium")
        val onlyForPremium: String? = "",
        @PropertyName("archive")
        val archive: String? = "",
        @PropertyName("series_time")
        val time: String? = "",
        @PropertyName("series_timestamp")
        val timestamp: String? = "",
        @PropertyName("url")
        val url: String? = "",
        @PropertyName("total_podcasts")
        val totalPodcasts: String? = "",
        @PropertyName("emision_hours")
        val emissionHours: List<EmissionHourDto>?,
        @PropertyName("leaders_series_array")
        val leaderArray: List<LeaderDto>?,
        @PropertyName("subscribed_series_id_bool")
        val isSubscribed: Boolean?,
        @PropertyName("content_source_name")
        val contentSourceName: String? = ""
)
