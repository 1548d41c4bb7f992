/*
 * Logs a named event; both the Bundle and the extra string pairs may be null.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import android.os.Bundle

interface FirebaseEventLogger{
    fun firebaseEvent(
        eventName: String,
        bundle: Bundle?,
        extraParameters: List<Pair<String, String>>?
    )
}
