package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Only id has no default, so it must always be passed. start defaults to null while the other
 * strings default to "".
 */
data class EmissionHourDto(
    @PropertyName("series_id") val id: String?,
    @PropertyName("start_time") val start: String? = null,
    @PropertyName("end_time") val end: String? = "",
    @PropertyName("week_day") val weekDay: String? = "",
    @PropertyName("extra_time") val extraTime: String? = ""
)
