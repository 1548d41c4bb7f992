/*
 * Gson-mapped playlist page that pairs the short playlist entries from podcast_list with the full
 * podcast records from podcast_data, plus paging fields; total comes as a string.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlaylistPodcastsDto(
    @field:SerializedName("podcast_list") val shortList: List<PlaylistPodcastDto>,
    @field:SerializedName("podcast_data") val fullList: List<PodcastDto>,
    @field:SerializedName("limit") val limit: Int? = 0,
    @field:SerializedName("offset") val offset: Int? = 0,
    @field:SerializedName("total") val total: String? = "0"
)
