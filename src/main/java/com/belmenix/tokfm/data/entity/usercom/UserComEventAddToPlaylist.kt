/*
 * Builds the flat key-value payload sent for a tracked add_to_playlist event, from one Podcast
 * captured at construction and read each time toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "add_to_playlist")
class UserComEventAddToPlaylist(private val podcast: Podcast) : TrackableEvent {
    /**
     * Each nullable field falls back to the text NULL and a missing recommended flag to false.
     * PODCAST_UUID is a fresh random UUID on every call, so it never ties two calls to the same
     * podcast.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_MAIN_CATEGORY" to (podcast.category_id ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.let { it.joinLeaderNames() } ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.let { it.joinGuestNames() } ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "PODCAST_ID" to podcast.id,
        "PODCAST_UUID" to UUID.randomUUID(),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_RECOMMENDED" to (podcast.recommended ?: false)
    )
}
