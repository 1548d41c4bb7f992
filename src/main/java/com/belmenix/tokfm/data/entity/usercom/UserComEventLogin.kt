package com.belmenix.tokfm.data.entity.usercom

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName as a_2
import com.user.sdk.events.TrackableEvent as f_2

/**
 * Reports only where the user came from. Both fields are "NULL" when the tracker has no previous
 * screen.
 */
@a_2(name = "login")
class UserComEventLogin(private val screenTracker: ScreenTracker) : f_2 {
    override fun toFlat(): Map<String, Any> = mapOf(
        "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL")
    )
}
