/*
 * Pairs the guest and leader lists from one response; either may be null.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class LeadersAndGuestsDto (
    @SerializedName("guests") val guests: List<GuestDto>? = null,
    @SerializedName("leaders") val leaders: List<LeaderDto>? = null
)
