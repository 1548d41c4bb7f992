package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Entries under the "plan" key are exposed as series. Neither list has a default.
 */
data class PlanDto(
    @field:c_2("plan")
    val series: List<PlanDayDto>?,

    @field:c_2("podcasts")
    val podcasts: List<PodcastDto>?
)
