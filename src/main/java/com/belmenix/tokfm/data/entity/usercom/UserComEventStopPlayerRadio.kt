/*
 * Builds the stop_player attribute map for live radio. It mirrors the radio start event except for
 * EVENT_NAME, omits podcast id, type and series name, and sets MATERIAL to RADIO. SOURCE reflects
 * the tracker's screen when toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "stop_player")
class UserComEventStopPlayerRadio(
    private val podcast: CurrentPodcast,
    private val screenTracker: ScreenTracker,
) : TrackableEvent {
    /**
     * PODCAST_STREAM_TIME is epoch milliseconds taken from the clock during this call, a Long,
     * while the podcast stop event sends an Int of seconds passed in.
     */
    override fun toFlat() = mapOf(
        "EVENT_ID"            to UUID.randomUUID(),
        "EVENT_NAME"          to "stop_player",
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
