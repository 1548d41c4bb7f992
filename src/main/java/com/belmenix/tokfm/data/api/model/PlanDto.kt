/*
 * Wraps a schedule response: day entries under "plan" and related podcasts.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Both lists are nullable and have no defaults.
 */
data class PlanDto(
    @field:SerializedName("plan")
    val series: List<PlanDayDto>?,

    @field:SerializedName("podcasts")
    val podcasts: List<PodcastDto>?
)
