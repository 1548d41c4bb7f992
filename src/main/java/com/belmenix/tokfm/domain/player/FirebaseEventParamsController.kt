/*
 * Declares analytics logging calls for stopped listening, stream locks and the blocked-stream
 * takeover popup, with one call per popup outcome.
 */
package com.belmenix.tokfm.domain.player

import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.FirebaseEventParams

interface FirebaseEventParamsController {

    fun logStopListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        checkedValue: Long
    )

    /**
     * Overload taking only a nullable event name, unlike the one above that takes both parameter
     * objects and a Long.
     */
    fun logStopListeningEvent(event: String?)

    fun logLockStreamEvent(event: String)

    fun logShowPopupBlockedStreamTakeover()

    fun logShowPopupBlockedStreamTakeoverNo()

    fun logShowPopupBlockedStreamTakeoverYes()

    fun logShowPopupBlockedStreamTakeoverLink()
}
