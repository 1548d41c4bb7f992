/*
 * Builds the complete_player payload for a podcast. It uses the same keys as the podcast
 * block_player event, but the caller supplies the position, which is sent as PODCAST_STREAM_TIME.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "complete_player")
class UserComEventCompletePlayer(
    private val podcast: Podcast,
    private val position: Int,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * Two independent random UUIDs are generated per call. SOURCE is the screen that ScreenTracker
     * reports when toFlat runs, falling back to NULL when no current screen is set.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "complete_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_ID" to podcast.id,
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { it.joinLeaderNames() } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { it.joinGuestNames() } ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to position,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST"
    )
}
