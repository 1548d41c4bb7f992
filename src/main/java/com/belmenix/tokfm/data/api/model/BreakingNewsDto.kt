/*
 * Gson model of one breaking news item with its content, type id and text, link, and the date and
 * hour it starts from. All fields are Strings that default to empty when the Kotlin constructor is
 * called without them.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class BreakingNewsDto(

    @SerializedName("breaking_news_data_from")
    val breakingNewsDataFrom: String = "",

    @SerializedName("breaking_news_hour_from")
    val breakingNewsHourFrom: String = "",

    @SerializedName("breaking_news_content")
    val breakingNewsContent: String = "",

    @SerializedName("breaking_news_id")
    val breakingNewsId: String = "",

    @SerializedName("breaking_news_type_id")
    val breakingNewsTypeId: String = "",

    @SerializedName("breaking_news_type_text")
    val breakingNewsTypeText: String = "",

    @SerializedName("breaking_news_url")
    val breakingNewsUrl: String = ""
)
