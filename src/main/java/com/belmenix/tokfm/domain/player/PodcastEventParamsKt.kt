/*
 * Copies a Podcast's identity, series, people, category, type and timing fields onto
 * FirebaseEventParams and returns the same instance for chaining. Guest and leader names are
 * joined with a comma and space; a null recommended flag becomes false, and other nulls stay null.
 */
package com.belmenix.tokfm.domain.player

import app.text.joinCategoryNames
import app.text.joinLeaderNames
import app.text.joinGuestNames
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast

fun FirebaseEventParams.fillFromPodcast(podcast: Podcast) = apply {
    podcastId = podcast.id
    podcastName = podcast.name
    seriesId = podcast.series_id
    seriesName = podcast.series_name
    guests = podcast.guests?.joinGuestNames(", ")
    leaders = podcast.leaders?.joinLeaderNames(", ")
    recomended = podcast.recommended ?: false
    mainCategory = podcast.category_id
    categories = podcast.catList?.joinCategoryNames()
    podcastFree = podcast.type
    emissionTime = podcast.podcast_emission_text
    podcastTime = podcast.podcast_time?.toString()
}
