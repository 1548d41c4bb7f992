/*
 * Pairs played-podcast records with their full podcast details and a counter.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * The counter stays text, defaulting to "0".
 */
data class PlayedPodcastsDto(
    @field:SerializedName("podcast_list")
    val shortList: List<PlayedPodcastDto>,

    @field:SerializedName("podcast_data")
    val fullList: List<PodcastDto>,

    @field:SerializedName("counter")
    val counter: String? = "0",
    )
