package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only id must be passed; an omitted name is null, while image and timestamp default to empty
 * strings.
 */
data class CategoryDto(
    @field:c_2("category_id") val id: String?,
    @field:c_2("category_name") val name: String? = null,
    @field:c_2("category_img") val image: String? = "",
    @field:c_2("category_timestamp") val timestamp: String? = "",
    @field:c_2("category_default") val default: Boolean? = false
)
