package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null, so treat a missing success as unknown.
 */
data class PlaylistChangePodcastPositionDto(
    @field:c_2("success") val success: Boolean?,
    @field:c_2("message") val message: String?,
)
