/*
 * Wraps a list of promoted auditions that defaults to empty, not null.
 */
package com.belmenix.tokfm.data.entity

data class PromotedAuditionStrings(
    val auditions: List<PromotedAudition> = emptyList()
)
