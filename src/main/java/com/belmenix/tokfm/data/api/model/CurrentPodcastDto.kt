package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Strings default to "" but guests and leaders default to null, so callers must check for null
 * rather than empty. Every field is also nullable, so a value can still be null even though the
 * defaults look safe.
 */
data class CurrentPodcastDto(
    @PropertyName("start_time") val startTime: String? = "",
    @PropertyName("end_time") val endTime: String? = "",
    @PropertyName("url") val url: String? = "",
    @PropertyName("name") val name: String? = "",
    @PropertyName("title") val title: String? = "",
    @PropertyName("image_rectangle") val imageRectangle: String? = "",
    @PropertyName("image_square") val imageSquare: String? = "",
    @PropertyName("voteURL") val voteURL: String? = "",
    @PropertyName("series_id") val seriesId: String? = "",
    @PropertyName("askURL") val askURL: String? = "",
    @PropertyName("playID") val playID: String? = "",
    @PropertyName("on_air") val onAir: Boolean? = false,
    @PropertyName("guests_array") val guests: List<GuestDto>? = null,
    @PropertyName("leaders_array") val leaders: List<LeaderDto>? = null
)
