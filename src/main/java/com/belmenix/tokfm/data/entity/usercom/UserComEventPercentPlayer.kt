/*
 * Builds the percent_player event that reports playback progress of a podcast. It combines podcast
 * metadata, the position and the percentage supplied by the caller, and the tracker's current
 * screen name sent as SOURCE.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.formatGuests
import app.text.formatLeaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "percent_player")
class UserComEventPercentPlayer(
    private val podcast: Podcast,
    private val position: Int,
    private val percent: Int,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * Each call generates fresh random EVENT_ID and PODCAST_UUID values, so flattening the same
     * instance twice yields different IDs. Leaders and guests are formatted to text only when
     * present and are otherwise "NULL".
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "percent_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_ID" to podcast.id,
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { formatLeaders(it) } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { formatGuests(it) } ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to position,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST",
        "PERCENT" to percent
    )
}
