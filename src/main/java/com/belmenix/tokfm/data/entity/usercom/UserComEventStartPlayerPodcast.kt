/*
 * Builds the start_player attribute map for an on-demand podcast. It combines podcast metadata,
 * the stream time the caller passes in seconds, and the name of the screen that ScreenTracker
 * reports as current when toFlat runs, not when the event was constructed. Missing text fields
 * become the string "NULL".
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "start_player")
class UserComEventStartPlayerPodcast(
    private val podcast: Podcast,
    private val screenTracker: ScreenTracker,
    private val streamTimeSeconds: Int,
) : TrackableEvent {
    /**
     * EVENT_ID and PODCAST_UUID are both new random UUIDs on each call, so flattening the same
     * instance twice gives different ids. The keys match the stop_player podcast event except for
     * EVENT_NAME.
     */
    override fun toFlat() = mapOf(
        "EVENT_ID"            to UUID.randomUUID(),
        "EVENT_NAME"          to "start_player",
        "PODCAST_UUID"        to UUID.randomUUID(),
        "PODCAST_ID"          to podcast.id,
        "PODCAST_NAME"        to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS"     to (podcast.leaders?.joinLeaderNames()
            ?: "NULL"),
        "PODCAST_GUESTS"      to (podcast.guests?.joinGuestFullNames()
            ?: "NULL"),
        "SERIES_ID"           to (podcast.series_id ?: "NULL"),
        "SERIES_NAME"         to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to streamTimeSeconds,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.name ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST",
    )
}
