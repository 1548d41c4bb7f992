package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Records has no default and must be given; total, limit and offset fall back to 0.
 */
data class RecommendPodcastsDto(
    @PropertyName("records")
    val records: List<PodcastDto>,
    @PropertyName("total")
    val total: Int = 0,
    @PropertyName("limit")
    val limit: Int = 0,
    @PropertyName("offset")
    val offset: Int = 0
)
