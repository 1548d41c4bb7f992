/*
 * Breaking news item whose date, hour, content, id, type and url fields are non-null strings that
 * default to empty.
 */
package com.belmenix.tokfm.data.entity

data class BreakingNews(
    val breakingNewsDataFrom: String = "",
    val breakingNewsHourFrom: String = "",
    val breakingNewsContent: String = "",
    val breakingNewsId: String = "",
    val breakingNewsTypeId: String = "",
    val breakingNewsTypeText: String = "",
    val breakingNewsUrl: String = ""
)
