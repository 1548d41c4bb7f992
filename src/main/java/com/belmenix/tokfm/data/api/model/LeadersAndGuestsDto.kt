package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Either list defaults to null, so a missing list is null rather than empty.
 */
data class LeadersAndGuestsDto (
    @PropertyName("guests") val guests: List<GuestDto>? = null,
    @PropertyName("leaders") val leaders: List<LeaderDto>? = null
)
