/*
 * Builds the filters_show payload from the category and content-source strings, together with the
 * name and class of the previous screen held by ScreenTracker.
 */
package com.belmenix.tokfm.data.entity.usercom

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "filters_show")
class UserComEventFiltersShow(
    private val categories: String?,
    private val tellaDex: String?,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * Both null and empty filter strings become NULL. The previous-screen values are read when
     * toFlat runs, not when the event is built.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "CATEGORIES_IDS" to (if (categories.isNullOrEmpty()) "NULL" else categories),
        "CONTENT_SOURCES_IDS" to (if (tellaDex.isNullOrEmpty()) "NULL" else tellaDex),
        "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL")
    )
}
