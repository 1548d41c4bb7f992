/*
 * Pairs a content source's JSON id and name, both nullable, through Gson field names.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class ContentSourceDto(
    @field:SerializedName("content_source_id") val id: String?,
    @field:SerializedName("content_source_name") val name: String?
)
