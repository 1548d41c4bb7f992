/*
 * Builds the stop_player attribute map for an on-demand podcast. It uses the same key set as the
 * start_player podcast event, with the caller-supplied stream time in seconds and the screen name
 * ScreenTracker holds at the moment toFlat runs. Nullable text fields are replaced by the string
 * "NULL".
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "stop_player")
class UserComEventStopPlayerPodcast(
    private val podcast: Podcast,
    private val screenTracker: ScreenTracker,
    private val streamTimeSeconds: Int,
) : TrackableEvent {
    /**
     * Each call generates new EVENT_ID and PODCAST_UUID values, so these ids do not link this stop
     * event to the start event for the same playback. Only the podcast id and series id tie the
     * two together.
     */
    override fun toFlat() = mapOf(
        "EVENT_ID"            to UUID.randomUUID(),
        "EVENT_NAME"          to "stop_player",
        "PODCAST_UUID"        to UUID.randomUUID(),
        "PODCAST_ID"          to podcast.id,
        "PODCAST_NAME"        to (podcast.name ?: "NULL"),
        "PODCAST_LEADERS"     to (podcast.leaders?.joinLeaderNames()
            ?: "NULL"),
        "PODCAST_GUESTS"      to (podcast.guests?.joinGuestFullNames()
            ?: "NULL"),
        "SERIES_ID"           to (podcast.series_id ?: "NULL"),
        "SERIES_NAME"         to (podcast.series_name ?: "NULL"),
        "PODCAST_STREAM_TIME" to streamTimeSeconds,
        "SERVICE" to "ANDROID",
        "SOURCE" to (screenTracker.currentScreen?.name ?: "NULL"),
        "PODCAST_TYPE" to podcast.type,
        "MATERIAL" to "PODCAST",
    )
}
