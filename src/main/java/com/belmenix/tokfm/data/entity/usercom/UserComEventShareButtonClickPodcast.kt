/*
 * Builds the flat attribute map sent when a share button is clicked for an on-demand podcast.
 * Nullable podcast fields fall back to the string "NULL", and the recommended flag falls back to
 * false. PODCAST_UUID is a new random UUID on each toFlat call, so it differs every time the map
 * is built.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "share_button_click")
class UserComEventShareButtonClickPodcast(private val podcast: Podcast) : TrackableEvent {
    override fun toFlat() = mapOf(
        "PODCAST_NAME" to (podcast.name ?: "NULL"),
        "PODCAST_MAIN_CATEGORY" to (podcast.category_id ?: "NULL"),
        "PODCAST_LEADERS" to (podcast.leaders?.joinLeaderNames() ?: "NULL"),
        "PODCAST_GUESTS" to (podcast.guests?.joinGuestFullNames() ?: "NULL"),
        "SERIES_ID" to (podcast.series_id ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "PODCAST_ID" to podcast.id,
        "PODCAST_UUID" to UUID.randomUUID(),
        "SERIES_NAME" to (podcast.series_name ?: "NULL"),
        "PODCAST_RECOMMENDED" to (podcast.recommended ?: false)
    )
}
