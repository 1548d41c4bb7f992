/*
 * Builds the login tracking event, reporting only the screen the user was on before the current
 * one, read from the shared ScreenTracker each time toFlat runs.
 */
package com.belmenix.tokfm.data.entity.usercom

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "login")
class UserComEventLogin(private val screenTracker: ScreenTracker) : TrackableEvent {
    override fun toFlat(): Map<String, Any> = mapOf(
        "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL")
    )
}
