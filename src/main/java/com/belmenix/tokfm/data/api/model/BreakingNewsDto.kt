package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Fields are non-null with "" defaults, so an omitted argument gives "" rather than null. Ids and
 * dates stay as unparsed strings.
 */
data class BreakingNewsDto(

    @c_2("breaking_news_data_from")
    val breakingNewsDataFrom: String = "",

    @c_2("breaking_news_hour_from")
    val breakingNewsHourFrom: String = "",

    @c_2("breaking_news_content")
    val breakingNewsContent: String = "",

    @c_2("breaking_news_id")
    val breakingNewsId: String = "",

    @c_2("breaking_news_type_id")
    val breakingNewsTypeId: String = "",

    @c_2("breaking_news_type_text")
    val breakingNewsTypeText: String = "",

    @c_2("breaking_news_url")
    val breakingNewsUrl: String = ""
)
