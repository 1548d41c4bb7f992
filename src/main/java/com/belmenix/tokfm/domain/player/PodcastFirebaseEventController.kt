/*
 * Declares podcast analytics logging for errors, shares, blocked listening and seeking. It also
 * holds the now-playing id and a mutable FirebaseEventParams kept between events.
 */
package com.belmenix.tokfm.domain.player

import app.text.SeekDirection
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast

interface PodcastFirebaseEventController {

    fun logPodcastErrorEvent()

    fun logSharePodcastClickEvent()

    fun logBlockedListening(podcast: Podcast, podcastId: String?)

    /**
     * timePoint is a Long, unlike the Int position taken by logSeekingEvent.
     */
    fun logShowPopupBlockedStreamOK(podcast: Podcast, timePoint: Long)

    fun logSeekingEvent(position: Int, podcastId: String?, seekDirection: SeekDirection)

    fun updateNowPlayingId(podcastId: String)

    /**
     * The parameters kept between events; readable and replaceable.
     */
    var firebaseEventParams: FirebaseEventParams
}
