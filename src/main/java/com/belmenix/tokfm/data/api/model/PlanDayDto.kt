/*
 * Models one scheduled broadcast slot parsed from JSON by Gson: start and end as text and as
 * timestamps, links, titles, images, an on-air flag, and guest and leader lists.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson starts from
 * these defaults; keys absent from the JSON keep them, while an explicit JSON null still yields
 * null.
 */
data class PlanDayDto(
    @field:SerializedName("start_time")
    val startTime: String? = "",

    @field:SerializedName("start_datetime_ts")
    val startDatetimeTimestamp: Long? = null,

    @field:SerializedName("end_time")
    val endTime: String? = "",

    @field:SerializedName("end_datetime_ts")
    val endDatetimeTimestamp: Long? = null,

    @field:SerializedName("url")
    val url: String? = "",

    @field:SerializedName("name")
    val name: String? = "",

    @field:SerializedName("title")
    val title: String? = "",

    @field:SerializedName("image_rectangle")
    val image_rectangle: String? = "",

    @field:SerializedName("image_square")
    val image_square: String? = "",

    @field:SerializedName("voteURL")
    val voteURL: String? = "",

    @field:SerializedName("series_id")
    val seriesId: String? = "",

    @field:SerializedName("askURL")
    val askURL: String? = "",

    @field:SerializedName("playID")
    val playID: String? = "",

    @field:SerializedName("on_air")
    val onAir: Boolean? = false,

    @field:SerializedName("guests_array")
    val guests: List<GuestDto>? = null,

    @field:SerializedName("leaders_array")
    val leaders: List<LeaderDto>? = null,
)
