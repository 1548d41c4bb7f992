/*
 * Builds the payload for a download_podcast_click event from one Podcast. It uses exactly the same
 * keys and null fallbacks as the add_to_playlist event.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "download_podcast_click")
class UserComEventDownloadPodcastClick(private val podcast: Podcast) : TrackableEvent {
    /**
     * PODCAST_UUID is random on every call. The recommended flag defaults to false, and every
     * other missing nullable field becomes the text NULL.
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
