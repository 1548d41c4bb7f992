/*
 * Holds one page of recommended podcasts parsed by Gson: the records plus total, limit and offset
 * paging counters.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class RecommendPodcastsDto(
    @SerializedName("records")
    val records: List<PodcastDto>,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("offset")
    val offset: Int = 0
)
