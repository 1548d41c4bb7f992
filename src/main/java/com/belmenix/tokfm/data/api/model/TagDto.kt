package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so TagDto() is valid; the usage counter is text.
 */
data class TagDto(
    @c_2("tag_id")             val tag_id:             String = "",
    @c_2("tag_name")         val tag_name:       String = "",
    @c_2("tag_usage_counter")  val tag_usage_counter:     String = "",
    @c_2("seo_url")       val seo_url:  String = "",
)
