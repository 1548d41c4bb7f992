/*
 * Builds the play_player event for a podcast. It sends the same podcast metadata keys as the
 * percent_player event, but with the caller's stream time in seconds instead of a percentage and
 * MATERIAL set to PODCAST.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.formatGuests
import app.text.formatLeaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "play_player")
class UserComEventPlayPlayerPodcast(
    private val podcast: Podcast,
    private val screenTracker: ScreenTracker,
    private val streamTimeSeconds: Int
) : TrackableEvent {
    /**
     * EVENT_ID and PODCAST_UUID are new random UUIDs on every call. SOURCE is read from the
     * tracker when the map is built, not when the event is constructed.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "play_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_ID" to podcast.id,
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { formatLeaders(it) } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { formatGuests(it) } ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to streamTimeSeconds,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST"
    )
}
