/*
 * Holds a reassignable list of Category that stays null until assigned.
 */
package com.belmenix.tokfm.data.entity

data class Categories(
    var list: List<Category>? = null
)
