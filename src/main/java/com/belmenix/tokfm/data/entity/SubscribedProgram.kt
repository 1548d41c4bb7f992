/*
 * Pairs a mutable Program and date-added string with a nullable id and image, both defaulting to
 * null.
 */
package com.belmenix.tokfm.data.entity

data class SubscribedProgram(
    val id: String?,
    val smallImage: String? = null,
    var dateAdded: String? = null,
    var program: Program
)
