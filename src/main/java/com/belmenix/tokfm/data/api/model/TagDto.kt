/*
 * Describes a tag read by Gson. Defaults on all parameters give Kotlin a no-arg constructor, so
 * missing keys stay empty strings.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class TagDto(
    @SerializedName("tag_id")             val tag_id:             String = "",
    @SerializedName("tag_name")         val tag_name:       String = "",
    @SerializedName("tag_usage_counter")  val tag_usage_counter:     String = "",
    @SerializedName("seo_url")       val seo_url:  String = "",
)
