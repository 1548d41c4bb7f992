/*
 * Gson-mapped page of popular podcasts, with records plus integer total, limit and offset for
 * paging through results.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PopularPodcastsDto(
    @field:SerializedName("records") val records: List<PodcastDto>,
    @field:SerializedName("total") val total: Int = 0,
    @field:SerializedName("limit") val limit: Int = 0,
    @field:SerializedName("offset") val offset: Int = 0
)
