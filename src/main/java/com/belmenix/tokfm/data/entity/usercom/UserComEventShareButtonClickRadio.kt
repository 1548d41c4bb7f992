/*
 * Builds the share-click attribute map for the live radio item under the same event name as the
 * podcast share event. It sends only name, leaders, guests and series id, each defaulting to
 * "NULL", plus a random UUID made on every toFlat call.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent
import java.util.UUID

@EventName(name = "share_button_click")
class UserComEventShareButtonClickRadio(private val currentPodcast: CurrentPodcast) :
    TrackableEvent {
    override fun toFlat() = mapOf(
        "PODCAST_NAME" to (currentPodcast.name ?: "NULL"),
        "PODCAST_LEADERS" to (currentPodcast.leaders?.joinLeaderNames() ?: "NULL"),
        "PODCAST_GUESTS" to (currentPodcast.guests?.joinGuestFullNames() ?: "NULL"),
        "SERIES_ID" to (currentPodcast.seriesId ?: "NULL"),
        "PODCAST_UUID" to UUID.randomUUID()
    )
}
