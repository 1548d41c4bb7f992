/*
 * Builds the payload for a block_player event about a podcast. It combines the podcast's fields, a
 * stream time in seconds supplied by the caller, and the current screen name that ScreenTracker
 * holds when toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "block_player")
class UserComEventBlockPlayerPodcast(
    private val podcast: Podcast,
    private val screenTracker: ScreenTracker,
    private val streamTimeSeconds: Int
) : TrackableEvent {
    /**
     * EVENT_ID and PODCAST_UUID are two separate random UUIDs, regenerated on each call. SOURCE is
     * read at call time rather than at construction, so calling toFlat later can report a
     * different screen. EVENT_NAME repeats the annotation's name inside the payload.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "block_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_ID" to podcast.id,
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { it.joinLeaderNames() } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { it.joinGuestNames() } ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to streamTimeSeconds,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST"
    )
}
