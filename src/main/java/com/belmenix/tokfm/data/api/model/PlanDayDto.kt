package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle null even where a default exists. Text fields
 * default to empty, timestamps and guest and leader lists to null, onAir to false.
 */
data class PlanDayDto(
    @field:c_2("start_time")
    val startTime: String? = "",

    @field:c_2("start_datetime_ts")
    val startDatetimeTimestamp: Long? = null,

    @field:c_2("end_time")
    val endTime: String? = "",

    @field:c_2("end_datetime_ts")
    val endDatetimeTimestamp: Long? = null,

    @field:c_2("url")
    val url: String? = "",

    @field:c_2("name")
    val name: String? = "",

    @field:c_2("title")
    val title: String? = "",

    @field:c_2("image_rectangle")
    val image_rectangle: String? = "",

    @field:c_2("image_square")
    val image_square: String? = "",

    @field:c_2("voteURL")
    val voteURL: String? = "",

    @field:c_2("series_id")
    val seriesId: String? = "",

    @field:c_2("askURL")
    val askURL: String? = "",

    @field:c_2("playID")
    val playID: String? = "",

    @field:c_2("on_air")
    val onAir: Boolean? = false,

    @field:c_2("guests_array")
    val guests: List<GuestDto>? = null,

    @field:c_2("leaders_array")
    val leaders: List<LeaderDto>? = null,
)
