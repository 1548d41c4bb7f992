/*
 * Builds the notification_open tracking event from the notification's title, body and message ID
 * plus the screen it was opened on. A screen passed to the constructor takes precedence over the
 * tracker's current screen. Missing values become the string "NULL" because the map cannot hold
 * nulls, and TIMESTAMP is taken when toFlat is called, not when the event is created.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.OriginScreen
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "notification_open")
class UserComEventNotificationOpen(
    private val notificationData: UserComNotificationData,
    private val screenTracker: ScreenTracker,
    private val screen: OriginScreen? = null
) : TrackableEvent {
    // Falls back to the tracker's current screen when no explicit screen was given
    override fun toFlat(): Map<String, Any> = mapOf(
        "SCREEN" to (screen?.screenName ?: screenTracker.currentScreen?.screenName ?: "NULL"),
        "SCREEN_CLASS" to (screen?.className ?: screenTracker.currentScreen?.className ?: "NULL"),
        "MESSAGE_TITLE" to (notificationData.notificationTitle ?: "NULL"),
        "MESSAGE_BODY" to (notificationData.notificationBody ?: "NULL"),
        "TIMESTAMP" to System.currentTimeMillis(),
        "MESSAGE_ID" to (notificationData.messageId ?: "NULL"),
    )
}
