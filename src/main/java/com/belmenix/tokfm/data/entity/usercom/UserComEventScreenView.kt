/*
 * Builds the screen_view event from a screen and its predecessor, both passed in directly rather
 * than read from a tracker. Either may be null, which gives "NULL" for both its name and its
 * class.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.OriginScreen
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "screen_view")
class UserComEventScreenView(
    private val screen: OriginScreen?,
    private val previousScreen: OriginScreen?
) : TrackableEvent {
    override fun toFlat(): Map<String, Any> = mapOf(
        "SCREEN" to (screen?.screenName ?: "NULL"),
        "SCREEN_CLASS" to (screen?.className ?: "NULL"),
        "PREVIOUS_SCREEN" to (previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (previousScreen?.className ?: "NULL")
    )
}
