/*
 * Gson model holding the current and next podcast lists of a now-playing response.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class NowPlayingPodcastDto(
    @SerializedName("current") val current: List<CurrentPodcastDto>,
    @SerializedName("next") val next: List<CurrentPodcastDto>,
)
