package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both arguments are required but nullable; neither has a default.
 */
data class ContentSourceDto(
    @field:c_2("content_source_id") val id: String?,
    @field:c_2("content_source_name") val name: String?
)
