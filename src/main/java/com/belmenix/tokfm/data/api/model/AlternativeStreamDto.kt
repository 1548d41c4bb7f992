/*
 * Gson model of one alternative stream announcement with its content, start date and hour, type
 * and link. Each field is a nullable String. Because every parameter has a default, an argument
 * left out of the Kotlin constructor becomes an empty string rather than null.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class AlternativeStreamDto(

    @SerializedName("alternative_stream_id ")
    val id: String? = "",

    @SerializedName("alternative_stream_content")
    val content: String? = "",

    @SerializedName("alternative_stream_data_from")
    val dateFrom: String? = "",

    @SerializedName("alternative_stream_hour_from")
    val hourFrom: String? = "",

    @SerializedName("alternative_stream_type_id")
    val typeId: String? = "",

    @SerializedName("alternative_stream_type_text")
    val typeText: String? = "",

    @SerializedName("alternative_stream_url")
    val url: String? = ""
)
