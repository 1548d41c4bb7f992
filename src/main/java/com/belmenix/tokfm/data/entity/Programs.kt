/*
 * Wraps a nullable list of programs, which stays null unless one is given.
 */
package com.belmenix.tokfm.data.entity

data class Programs (
    var list: List<Program>? = null
)
