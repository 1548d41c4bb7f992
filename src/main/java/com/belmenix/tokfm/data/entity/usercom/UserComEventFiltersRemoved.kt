/*
 * Builds the filters_removed payload from the category and content-source strings, plus the screen
 * that ScreenTracker records as previous.
 */
package com.belmenix.tokfm.data.entity.usercom

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "filters_removed")
class UserComEventFiltersRemoved(
    private val categories: String?,
    private val tellaDex: String?,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * Only null becomes NULL here. An empty categories string, for example, is sent as an empty
     * string, whereas the selected and show events turn it into NULL.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "CATEGORIES_IDS" to (categories ?: "NULL"),
        "CONTENT_SOURCES_IDS" to (tellaDex ?: "NULL"),
        "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL")
    )
}
