/*
 * Builds the filters_selected payload from the chosen category and content-source strings,
 * together with the previous screen's name and class taken from ScreenTracker.
 */
package com.belmenix.tokfm.data.entity.usercom

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "filters_selected")
class UserComEventFiltersSelected(
    private val categories: String?,
    private val tellaDex: String?,
    private val screenTracker: ScreenTracker
) : TrackableEvent {
    /**
     * isNullOrEmpty sends NULL for both null and "" inputs. In the else branch the smart cast
     * leaves the original non-empty string unchanged.
     */
    override fun toFlat(): Map<String, Any> = mapOf(
        "CATEGORIES_IDS" to (if (categories.isNullOrEmpty()) "NULL" else categories),
        "CONTENT_SOURCES_IDS" to (if (tellaDex.isNullOrEmpty()) "NULL" else tellaDex),
        "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
        "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL")
    )
}
