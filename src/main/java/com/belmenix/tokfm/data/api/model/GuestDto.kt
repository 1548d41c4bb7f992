package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Only title may be null. The other fields are non-null and fall back to "" when not given.
 */
data class GuestDto(
    @PropertyName("guest_id") val guestId: String = "",
    @PropertyName("guest_first_name") val guestFirstName: String = "",
    @PropertyName("podcast_id") val podcastId: String = "",
    @PropertyName("title") val title: String? = "",
    @PropertyName("guest_url") val guestUrl: String = "",
    @PropertyName("guest_second_name") val guestSecondName: String = "",
    @PropertyName("guest_title") val guestTitle: String = ""
)
