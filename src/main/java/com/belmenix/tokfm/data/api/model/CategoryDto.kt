/*
 * Maps one category's JSON keys onto Kotlin properties through Gson SerializedName field
 * annotations, and every property is nullable.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only id lacks a default, so a direct constructor call must supply it.
 */
data class CategoryDto(
    @field:SerializedName("category_id") val id: String?,
    @field:SerializedName("category_name") val name: String? = null,
    @field:SerializedName("category_img") val image: String? = "",
    @field:SerializedName("category_timestamp") val timestamp: String? = "",
    @field:SerializedName("category_default") val default: Boolean? = false
)
