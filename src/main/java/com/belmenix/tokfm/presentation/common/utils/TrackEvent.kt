package com.belmenix.tokfm.presentation.common.utils

import androidx.fragment.app.Fragment
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Logs a user interaction on [fragment]'s screen with where it happened and what was done.
 * Dropped when the fragment has no context.
 */
fun trackEvent(fragment: Fragment, event: String, place: String, action: String) {
    val context = fragment.context ?: return
    appKodein.direct.instance<FirebaseAnalyticsInteractor>()
        .logCustomEventWithParams(context, event, mapOf("PLACE" to place, "ACTION" to action))
}
