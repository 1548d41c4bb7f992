/*
 * Holds podcasts under the JSON key categories, matched by field name, and null when absent.
 */
package com.belmenix.tokfm.data.api.model

data class PodcastsDto(
    var categories: List<PodcastDto>? = null
)
