/*
 * Describes a podcast by times, titles, images, URL, guests and leaders; text fields default to
 * empty, the rest to null.
 */
package com.belmenix.tokfm.data.entity

data class CurrentPodcast(

    val startTime: String? = "",
    val endTime: String? = "",
    val title: String? = "",
    val name: String? = "",
    val seriesId: String? = null,
    val imageRectangle: String? = null,
    val imageSquare: String? = null,
    val url: String? = null,
    val guests: List<Guest>? = null,
    val leaders: List<Leader>? = null
)
