/*
 * Gson-mapped entry linking one podcast to one user playlist; every field is a nullable string,
 * including the priority, which is not numeric.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlaylistPodcastDto(
    @field:SerializedName("user_playlist_id") val user_playlist_id: String?,
    @field:SerializedName("user_playlist_podcast_id") val user_playlist_podcast_id: String? = null,
    @field:SerializedName("user_playlist_user_id") val user_playlist_user_id: String? = "",
    @field:SerializedName("user_playlist_priority") val user_playlist_priority: String? = "",
)
