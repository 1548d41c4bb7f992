/*
 * Names a content source with a checked flag that defaults to false.
 */
package com.belmenix.tokfm.data.entity

data class ContentSource(
    val id: String? = null,
    val name: String? = null,
    val checked: Boolean? = false
)
