/*
 * Holds one tag's id, display name, link and usage count, all nullable.
 */
package com.belmenix.tokfm.data.entity

data class Tag(
    val id: String?,
    val name: String? = null,
    val url: String? = null,
    val usageCounter: String? = null
)
