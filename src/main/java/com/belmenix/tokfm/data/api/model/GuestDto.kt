/*
 * Holds one podcast guest, as parsed from the guests_array list in CurrentPodcastDto.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * With all parameters defaulted, Gson builds it through the no-arg constructor, so absent keys
 * keep their empty strings.
 */
data class GuestDto(
    @SerializedName("guest_id") val guestId: String = "",
    @SerializedName("guest_first_name") val guestFirstName: String = "",
    @SerializedName("podcast_id") val podcastId: String = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("guest_url") val guestUrl: String = "",
    @SerializedName("guest_second_name") val guestSecondName: String = "",
    @SerializedName("guest_title") val guestTitle: String = ""
)
