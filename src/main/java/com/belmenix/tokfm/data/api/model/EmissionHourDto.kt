/*
 * Maps a JSON schedule entry to nullable strings; id lacks a default, so there is no no-arg
 * constructor and Gson leaves missing keys null instead of applying these defaults.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class EmissionHourDto(
    @SerializedName("series_id") val id: String?,
    @SerializedName("start_time") val start: String? = null,
    @SerializedName("end_time") val end: String? = "",
    @SerializedName("week_day") val weekDay: String? = "",
    @SerializedName("extra_time") val extraTime: String? = ""
)
