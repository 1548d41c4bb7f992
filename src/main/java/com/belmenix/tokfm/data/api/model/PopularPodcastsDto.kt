package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Here total is an Int, unlike the String total in PlaylistPodcastsDto.
 */
data class PopularPodcastsDto(
    @field:PropertyName("records") val records: List<PodcastDto>,
    @field:PropertyName("total") val total: Int = 0,
    @field:PropertyName("limit") val limit: Int = 0,
    @field:PropertyName("offset") val offset: Int = 0
)
