/*
 * Holds the current and next entries as CurrentPodcastDto lists, declared non-null, plus a
 * nullable streamingStatusActivated flag.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class NowPlayingDto(
    @SerializedName("current") val current: List<CurrentPodcastDto>,
    @SerializedName("next") val next: List<CurrentPodcastDto>,
    @SerializedName("streamingStatusActivated") val streamingStatusActivated: Boolean?,
)
