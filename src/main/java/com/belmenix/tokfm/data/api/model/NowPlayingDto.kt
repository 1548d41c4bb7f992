package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * current and next can never be null; only streamingStatusActivated may be null.
 */
data class NowPlayingDto(
    @PropertyName("current") val current: List<CurrentPodcastDto>,
    @PropertyName("next") val next: List<CurrentPodcastDto>,
    @PropertyName("streamingStatusActivated") val streamingStatusActivated: Boolean?,
)
