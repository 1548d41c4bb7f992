/*
 * Holds the success flag and message answering a playlist position change.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlaylistChangePodcastPositionDto(
    @field:SerializedName("success") val success: Boolean?,
    @field:SerializedName("message") val message: String?,
)
