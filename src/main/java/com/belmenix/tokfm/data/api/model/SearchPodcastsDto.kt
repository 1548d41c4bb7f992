/*
 * Holds a page of podcast search results; offset is text here.
 */
package com.belmenix.tokfm.data.api.model

data class SearchPodcastsDto(
    val records: List<PodcastDto> = emptyList(),
    val total: Int,
    val limit: Int,
    val offset: String
)
