package com.belmenix.tokfm.data.entity.usercom

import app.text.OriginScreen
import com.user.sdk.events.EventName as a_2
import com.user.sdk.events.TrackableEvent as f_2

/**
 * Both screens are nullable, and each missing name or class is sent as the string "NULL".
 */
@a_2(name = "screen_view")
class UserComEventScreenView(
    private val screen: OriginScreen?,
    private val previousScreen: OriginScreen?
) : f_2 {
    override fun toFlat(): Map<String, Any> = mapOf(
        "SCREEN" to (screen?.screenName ?: "NULL"),
        "SCREEN_CLASS" to (screen?.className ?: "NULL"),
        "PREVIOUS_SCREEN" to (previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (previousScreen?.className ?: "NULL")
    )
}
