/*
 * Labels a dashboard filter, and its type tells a topic from a content source.
 */
package com.belmenix.tokfm.data.entity

data class DashboardFilterTag(
    val id: String? = null,
    val name: String? = null,
    val type: DashboardFilterTagType? = null
)
