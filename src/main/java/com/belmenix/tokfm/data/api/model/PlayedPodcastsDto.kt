package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists are non-null. counter is text, defaulting to "0", so parse it before arithmetic.
 */
data class PlayedPodcastsDto(
    @field:c_2("podcast_list")
    val shortList: List<PlayedPodcastDto>,

    @field:c_2("podcast_data")
    val fullList: List<PodcastDto>,

    @field:c_2("counter")
    val counter: String? = "0",
    )
