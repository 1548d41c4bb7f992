/*
 * Wraps a nullable list of plain strings, which stays null unless one is given.
 */
package com.belmenix.tokfm.data.entity

data class RadioPlan(
    var list: List<String>? = null
)
