/*
 * Holds one nullable time slot; start defaults to null, other optional fields to empty strings.
 */
package com.belmenix.tokfm.data.entity

data class EmissionHour(
    val id: String?,
    val start: String? = null,
    val end: String? = "",
    val weekDay: String? = "",
    val extraTime: String? = "",
)
