/*
 * Holds one podcast entry parsed by Gson from JSON, each property bound to its key by
 * @SerializedName, with the guest and leader arrays parsed into GuestDto and LeaderDto lists.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and Gson keeps these defaults
 * for keys missing from the JSON.
 */
data class CurrentPodcastDto(
    @SerializedName("start_time") val startTime: String? = "",
    @SerializedName("end_time") val endTime: String? = "",
    @SerializedName("url") val url: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("image_rectangle") val imageRectangle: String? = "",
    @SerializedName("image_square") val imageSquare: String? = "",
    @SerializedName("voteURL") val voteURL: String? = "",
    @SerializedName("series_id") val seriesId: String? = "",
    @SerializedName("askURL") val askURL: String? = "",
    @SerializedName("playID") val playID: String? = "",
    @SerializedName("on_air") val onAir: Boolean? = false,
    @SerializedName("guests_array") val guests: List<GuestDto>? = null,
    @SerializedName("leaders_array") val leaders: List<LeaderDto>? = null
)
