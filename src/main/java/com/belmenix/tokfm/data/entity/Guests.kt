/*
 * Wraps a nullable guest list, so null and an empty list are distinct states.
 */
package com.belmenix.tokfm.data.entity

data class Guests(
    var list: List<Guest>? = null
)
