/*
 * Builds the block_player payload for radio material from a CurrentPodcast. The podcast's names
 * come from its fields, and the screen name is read from ScreenTracker when toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "block_player")
class UserComEventBlockPlayerRadio(
    private val podcast: CurrentPodcast,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * PODCAST_STREAM_TIME here is the wall-clock time in epoch milliseconds at the moment of the
     * call, not a duration. MATERIAL is fixed to RADIO and SERIES_ID reads the camel-case
     * seriesId.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "EVENT_ID" to UUID.randomUUID(),
        "EVENT_NAME" to "block_player",
        "PODCAST_UUID" to UUID.randomUUID(),
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { it.joinLeaderNames() } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { it.joinGuestNames() } ?: "NULL"),
        "SERIES_ID" to (podcast.seriesId ?: "NULL"),
        "PODCAST_STREAM_TIME" to System.currentTimeMillis(),
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.screenName ?: "NULL"),
        "MATERIAL" to "RADIO"
    )
}
