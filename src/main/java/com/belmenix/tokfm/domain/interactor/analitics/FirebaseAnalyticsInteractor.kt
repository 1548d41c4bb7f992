package com.belmenix.tokfm.domain.interactor.analitics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.text.OriginScreen
import app.text.SearchSource
import com.belmenix.tokfm.App

/**
 * Sends analytics events. The implementation provides the basic calls; the convenience forms below
 * build a parameter bundle and go through logEvent.
 */
interface FirebaseAnalyticsInteractor {

    fun logScreenView(context: Context, originScreen: OriginScreen)

    fun logCustomEvent(
        fragment: Fragment,
        event: String,
        itemId: String? = null,
        itemName: String? = null,
        contentType: String? = null
    )

    fun logCustomEvent(
        activity: Activity,
        event: String,
        itemId: String? = null,
        itemName: String? = null,
        contentType: String? = null
    )

    fun logCustomEventWithParams(context: Context, event: String, params: Map<String, String?>)

    fun logFilters(fragment: Fragment, event: String, categoryIds: String?, tellaDexIds: String?)

    fun logSearchResult(context: Context, search: String?, total: Int, source: SearchSource, className: String)

    fun logEvent(context: Context, eventName: String, bundle: Bundle = Bundle())

    /**
     * A click on a named button in one placement of a screen, with any extra parameters; dropped
     * when the fragment has no context. (The extras also keep this apart from the one-parameter
     * form below, which has the same other parameter types.)
     */
    fun logEvent(
        screen: Fragment,
        analyticsEvent: String,
        analyticsPlacement: String,
        buttonName: String,
        extras: Map<String, String> = emptyMap()
    ) {
        screen.context?.let {
            logEvent(it, analyticsEvent, Bundle().apply {
                putString("PLACEMENT", analyticsPlacement)
                putString("BUTTON_NAME", buttonName)
                extras.forEach { (key, value) -> putString(key, value) }
            })
        }
    }

    /** An event with one parameter, paramName = value; dropped when the fragment has no context. */
    fun logEvent(fragment: Fragment, event: String, value: String?, paramName: String) {
        fragment.context?.let {
            logEvent(it, event, Bundle().apply { putString(paramName, value) })
        }
    }

    /** A user action in a settings category, with an optional value. */
    fun logUserAction(fragment: Fragment, action: String, category: String, value: String? = null) {
        fragment.context?.let {
            logEvent(it, action, Bundle().apply {
                putString("CATEGORY", category)
                value?.let { v -> putString("VALUE", v) }
            })
        }
    }

    fun logPlayPodcastAudio(title: String?, tag: String?) = logPodcastAction("PLAY_PODCAST_AUDIO", title, tag)

    fun logSkipForward(title: String?, tag: String?) = logPodcastAction("SKIP_FORWARD", title, tag)

    fun logSkipRewind(title: String?, tag: String?) = logPodcastAction("SKIP_REWIND", title, tag)

    private fun logPodcastAction(event: String, title: String?, tag: String?) {
        logEvent(App.context, event, Bundle().apply {
            putString("TITLE", title)
            putString("TAG", tag)
        })
    }
}
