/*
 * Gson maps the stream-status JSON onto these nested classes: a required availability flag plus an
 * optional messages block, which holds two header and content text pairs and a FAQ entry with text
 * and a URL.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class StreamStatusDto(
    @SerializedName("streamAvailable")    val streamAvailable:    Boolean,
    @SerializedName("messages")           val messages:           Messages?,
) {
    /**
     * Every member is nullable, so a partial messages object still deserializes.
     */
    data class Messages(
        @SerializedName("header")     val header:     String?,
        @SerializedName("content")    val content:    String?,
        @SerializedName("header2")    val header2:    String?,
        @SerializedName("content2")   val content2:   String?,
        @SerializedName("faq")        val faq:        Faq?,
    ) {
        data class Faq(
            @SerializedName("text")   val text:   String?,
            @SerializedName("url")    val url:    String?,
        )
    }
}
