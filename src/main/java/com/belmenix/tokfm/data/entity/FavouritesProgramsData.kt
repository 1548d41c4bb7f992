/*
 * Wraps a list of series ids; the var lets callers replace the whole list.
 */
package com.belmenix.tokfm.data.entity

data class FavouritesProgramsData(
    var seriesId: List<String>
)
