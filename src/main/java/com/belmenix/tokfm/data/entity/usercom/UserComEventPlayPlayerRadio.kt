/*
 * Builds the play_player event for live radio from a CurrentPodcast. It shares its event name with
 * the podcast variant, and the two are told apart by MATERIAL set to RADIO. It sends fewer keys
 * than that variant, with no podcast ID, series name or podcast type.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.formatGuests
import app.text.formatLeaders
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "play_player")
class UserComEventPlayPlayerRadio(
    private val podcast: CurrentPodcast,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * PODCAST_STREAM_TIME holds the wall-clock time in epoch milliseconds at the moment this map
     * is built.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "play_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { formatLeaders(it) } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { formatGuests(it) } ?: "NULL"),
        "SERIES_ID" to (podcast.seriesId ?: "NULL"),
        "PODCAST_STREAM_TIME" to System.currentTimeMillis(),
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "MATERIAL" to "RADIO"
    )
}
