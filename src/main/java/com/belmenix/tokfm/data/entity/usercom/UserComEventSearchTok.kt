package com.belmenix.tokfm.data.entity.usercom

import app.text.SearchSource
import com.user.sdk.events.EventName as a_2
import com.user.sdk.events.TrackableEvent as f_2

/**
 * CLASS_NAME and SCREEN are fixed strings whatever the caller's screen. SEARCH_TYPE sends the name
 * of searchType.
 */
@a_2(name = "searchTOK")
class UserComEventSearchTok(
    private val numberOfResults: Int,
    private val searchTerm: String,
    private val searchType: SearchSource
) : f_2 {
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
