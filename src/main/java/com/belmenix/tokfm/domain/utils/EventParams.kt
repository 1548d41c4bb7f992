/*
 * Extension helpers that build and enrich analytics parameter objects for radio and podcast
 * playback events. The create functions map a CurrentPodcast or Podcast into ApiEventParams or
 * FirebaseEventParams. The with functions change an existing object in place via apply and return
 * it, so they can be chained after creation. Radio entries use fixed identifiers rather than
 * fields of the current item.
 */
package com.belmenix.tokfm.domain.utils

import app.text.RadioAdsType
import app.text.joinCategoryNames
import app.text.joinGuestFullNames
import app.text.joinLeaderFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.TrackingEventLabel
import com.belmenix.tokfm.data.preferences.Preferences

/**
 * Sets listening time in whole seconds since the stored start timestamp of the radio or podcast
 * session; e.g. a start of 1,000,000 ms read at 1,090,500 ms gives 90, because integer division
 * drops the remainder.
 */
fun FirebaseEventParams.withListeningTime(isRadio: Boolean, prefs: Preferences) =
    apply {
        val time = if (isRadio) prefs.startRadioListeningTime else prefs.startPodcastListeningTime
        listeningTime = (System.currentTimeMillis() - time) / 1000
    }

fun ApiEventParams.withValueAndTotalTime(value: Long, totalTime: Long) = apply {
    this.value = value.toString()
    this.totalTime = totalTime.toString()
}

fun FirebaseEventParams.withPodcastTimeline(timeline: Long) =
    apply { podcastTimeline = timeline.toString() }

/**
 * Radio is identified by podcastId "-3" when ads are off and "-1" otherwise; none of the
 * receiver's fields are read.
 */
fun CurrentPodcast.createRadioApiParams(label: TrackingEventLabel, withoutAds: Boolean) =
    ApiEventParams(podcastId = if (withoutAds) "-3" else "-1", trackingEventLabel = label)

fun Podcast.createPodcastApiParams(label: TrackingEventLabel) =
    ApiEventParams(podcastId = this.id, trackingEventLabel = label)

/**
 * Series fields are fixed to "0" and "Radio", and only guests and leaders come from the current
 * item, each joined with a comma and space.
 */
fun CurrentPodcast.createRadioFirebaseParams(screenName: String?, withoutAds: Boolean) =
    FirebaseEventParams(
        podcastUuid = screenName,
        podcastId = if (withoutAds) "-3" else "-1",
        podcastName = if (withoutAds) RadioAdsType.RADIO_WITHOUT_ADS.value else RadioAdsType.RADIO_WITH_ADS.value,
        seriesId = "0",
        seriesName = "Radio",
        emissionTime = null,
        podcastTime = null,
        mainCategory = null,
        categories = null,
        guests = this.guests?.joinGuestFullNames(", "),
        leaders = this.leaders?.joinLeaderFullNames(", "),
        podcastFree = null,
        recomended = null
    )

fun Podcast.createPodcastFirebaseParams(screenName: String?) =
    FirebaseEventParams(
        podcastUuid = screenName,
        podcastId = this.id,
        podcastName = this.name,
        seriesId = this.series_id,
        seriesName = this.series_name,
        emissionTime = this.podcast_emission_text,
        podcastTime = this.podcast_time?.toString(),
        mainCategory = this.category_id,
        categories = this.catList?.joinCategoryNames(),
        guests = this.guests?.joinGuestFullNames(", "),
        leaders = this.leaders?.joinLeaderNames(", "),
        podcastFree = this.type,
        recomended = this.recommended
    )
