/*
 * Maps one played-podcast record from JSON.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlayedPodcastDto(
    @field:SerializedName("user_podcasts_played_id")
    val user_playlist_id: String?,

    @field:SerializedName("user_podcasts_played_user_id")
    val user_playlist_podcast_id: String? = null,

    @field:SerializedName("user_podcasts_played_podcast_id")
    val user_playlist_user_id: String? = "",

    @field:SerializedName("user_podcasts_played_listened_time")
    val user_playlist_priority: String? = "",
)
