/*
 * Carries optional details of a podcast-related event as one mutable bag of values that callers
 * fill in piece by piece before reading them.
 */
package com.belmenix.tokfm.data.entity

import app.text.SeekDirection

/**
 * Every field is nullable and defaults to null, so an instance can start empty and an unset value
 * stays distinct from a set one.
 */
data class FirebaseEventParams(
    var podcastUuid: String? = null,
    var podcastId: String? = null,
    var podcastName: String? = null,
    var seriesId: String? = null,
    var seriesName: String? = null,
    var emissionTime: String? = null,
    var podcastTime: String? = null,
    var podcastTimeline: String? = null,
    var mainCategory: String? = null,
    var categories: String? = null,
    var guests: String? = null,
    var leaders: String? = null,
    var podcastFree: String? = null,
    var recomended: Boolean? = null,
    var listeningCompletion: Int? = null,
    var seekingAction: SeekDirection? = null,
    var listeningTime: Long? = null
)
