/*
 * Alternative stream entry with a Joda start time, where every field is nullable, strings default
 * to empty and the date defaults to null.
 */
package com.belmenix.tokfm.data.entity

import org.joda.time.DateTime

data class AlternativeStream(
        val id: String? = "",
        val content: String? = "",
        val dateFrom: DateTime? = null,
        val typeId: String? = "",
        val typeText: String? = "",
        val url: String? = ""
)
