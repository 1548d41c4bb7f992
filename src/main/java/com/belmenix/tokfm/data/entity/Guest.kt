/*
 * Describes one guest by a nullable id and optional name parts, and is Java-serializable as a
 * whole.
 */
package com.belmenix.tokfm.data.entity

import java.io.Serializable

data class Guest(
    val id: String?,
    val firstName: String? = null,
    val secondName: String? = null
) : Serializable
