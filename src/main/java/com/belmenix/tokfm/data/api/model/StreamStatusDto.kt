package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only streamAvailable is required and non-null; messages and every text in it may be null, so
 * readers must handle missing text.
 */
data class StreamStatusDto(
    @c_2("streamAvailable")    val streamAvailable:    Boolean,
    @c_2("messages")           val messages:           Messages?,
) {
    data class Messages(
        @c_2("header")     val header:     String?,
        @c_2("content")    val content:    String?,
        @c_2("header2")    val header2:    String?,
        @c_2("content2")   val content2:   String?,
        @c_2("faq")        val faq:        Faq?,
    ) {
        data class Faq(
            @c_2("text")   val text:   String?,
            @c_2("url")    val url:    String?,
        )
    }
}
