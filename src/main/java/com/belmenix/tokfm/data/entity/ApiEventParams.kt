/*
 * Mutable parameters for an API tracking event about a podcast, with every field null by default.
 */
package com.belmenix.tokfm.data.entity

data class ApiEventParams(
        var podcastId: String? = null,
        var trackingEventLabel: TrackingEventLabel? = null,
        var value: String? = null,
        var totalTime: String? = null
)
