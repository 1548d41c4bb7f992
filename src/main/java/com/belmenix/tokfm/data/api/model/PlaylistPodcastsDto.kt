package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Unlike limit and offset, total is a String defaulting to "0"; parse it before paging arithmetic.
 */
data class PlaylistPodcastsDto(
    @field:PropertyName("podcast_list") val shortList: List<PlaylistPodcastDto>,
    @field:PropertyName("podcast_data") val fullList: List<PodcastDto>,
    @field:PropertyName("limit") val limit: Int? = 0,
    @field:PropertyName("offset") val offset: Int? = 0,
    @field:PropertyName("total") val total: String? = "0"
)
