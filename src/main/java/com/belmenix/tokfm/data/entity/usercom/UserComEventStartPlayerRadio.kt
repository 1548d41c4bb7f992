/*
 * Builds the start_player attribute map for live radio. The radio item has no id, type or series
 * name here, so those keys are absent, and MATERIAL is RADIO instead of PODCAST. SOURCE is read
 * from the tracker's current screen when toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "start_player")
class UserComEventStartPlayerRadio(
    private val podcast: CurrentPodcast,
    private val screenTracker: ScreenTracker,
) : TrackableEvent {
    /**
     * Unlike the podcast variant, the stream time is the system clock in epoch milliseconds read
     * during this call. It is a Long, not an Int count of seconds supplied by the caller.
     */
    override fun toFlat() = mapOf(
        "EVENT_ID"            to UUID.randomUUID(),
        "EVENT_NAME"          to "start_player",
        "PODCAST_UUID"        to UUID.randomUUID(),
        "PODCAST_NAME"        to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS"     to (podcast.leaders?.joinLeaderNames()
            ?: "NULL"),
        "PODCAST_GUESTS"      to (podcast.guests?.joinGuestFullNames()
            ?: "NULL"),
        "SERIES_ID"           to (podcast.seriesId
            ?: "NULL"),
        // Czas w chwili wysłania eventu
        "PODCAST_STREAM_TIME" to System.currentTimeMillis(),
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.name ?: "NULL"),
        "MATERIAL" to "RADIO",
    )
}
