/*
 * Holds a reassignable list of ContentSource that stays null until assigned.
 */
package com.belmenix.tokfm.data.entity

data class TellaDex(
    var list: List<ContentSource>? = null
)
