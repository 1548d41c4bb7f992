package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable with an empty-string default, so callers must treat both null and "" as
 * no value.
 */
data class AlternativeStreamDto(

    @c_2("alternative_stream_id ")
    val id: String? = "",

    @c_2("alternative_stream_content")
    val content: String? = "",

    @c_2("alternative_stream_data_from")
    val dateFrom: String? = "",

    @c_2("alternative_stream_hour_from")
    val hourFrom: String? = "",

    @c_2("alternative_stream_type_id")
    val typeId: String? = "",

    @c_2("alternative_stream_type_text")
    val typeText: String? = "",

    @c_2("alternative_stream_url")
    val url: String? = ""
)
