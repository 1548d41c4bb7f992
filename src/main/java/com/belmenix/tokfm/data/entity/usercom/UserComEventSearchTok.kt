/*
 * Builds the searchTOK event from a search's result count, term and source, with the source's name
 * property sent as SEARCH_TYPE. The class name and screen keys are fixed strings and are not
 * looked up.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.SearchSource
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "searchTOK")
class UserComEventSearchTok(
    private val numberOfResults: Int,
    private val searchTerm: String,
    private val searchType: SearchSource
) : TrackableEvent {
    override fun toFlat(): Map<String, Any> {
        return mapOf(
            "NUMBER_OF_RESULTS" to numberOfResults,
            "SEARCH_TYPE" to searchType.name,
            "SEARCH_TERM" to searchTerm,
            "CLASS_NAME" to "SearchFoundFragment",
            "SCREEN" to "Wyniki wyszukiwania"
        )
    }
}
