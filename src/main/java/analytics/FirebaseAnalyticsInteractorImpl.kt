/*
 * Builds Firebase Analytics parameter bundles for screen views, item events, filter choices and
 * searches, then sends each one through logEvent. logEvent is the single exit point: it posts the
 * bundle to FirebaseAnalytics and passes the same event to the injected FirebaseEventLogger. Item
 * fields, the screen name and free-form parameter values go through truncate() first. Filter IDs,
 * the search term and the screen class are passed as given. The Fragment overloads log only when
 * fragment.context is non-null, so a detached fragment's events are dropped.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.text.AnalyticsEvent
import app.text.OriginScreen
import app.text.SearchSource
import app.text.truncate
import com.google.firebase.analytics.FirebaseAnalytics
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.screen.main.settings.FirebaseEventLogger

class FirebaseAnalyticsInteractorImpl(
    private val firebaseEventLogger: FirebaseEventLogger
) : FirebaseAnalyticsInteractor {

    /**
     * The screen name is truncated, but the screen class goes in unchanged.
     */
    override fun logScreenView(context: Context, screen: OriginScreen) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.screenName.truncate())
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen.screenClass)
        }
        logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun logCustomEvent(
        fragment: Fragment,
        event: String,
        itemId: String?,
        itemName: String?,
        contentType: String?
    ) {
        // Each input is truncated once, up front. A null input stays null and its key is left out,
        // except for content type below.
        val truncatedContentType = contentType?.truncate()
        val truncatedItemName = itemName?.truncate()
        val truncatedItemId = itemId?.truncate()

        val bundle = Bundle().apply {
            truncatedItemId?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            truncatedItemName?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            // Content type falls back to the truncated item name, so itemName "News" with no
            // contentType logs CONTENT_TYPE "News". If both are null, a null CONTENT_TYPE entry is
            // still put.
            if (truncatedContentType != null) {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, truncatedContentType)
            } else {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, truncatedItemName)
            }
        }

        // A fragment with no context drops the event without logging it.
        fragment.context?.let {
            logEvent(it, event, bundle)
        }
    }

    /**
     * Unlike the Fragment overload, a null content type is simply omitted, with no fallback to the
     * item name.
     */
    override fun logCustomEvent(activity: Activity, event: String, itemId: String?, itemName: String?, contentType: String?) {
        val truncatedContentType = contentType?.truncate()
        val truncatedItemName = itemName?.truncate()
        val truncatedItemId = itemId?.truncate()

        val bundle = Bundle().apply {
            truncatedItemId?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            truncatedItemName?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            truncatedContentType?.let { putString(FirebaseAnalytics.Param.CONTENT_TYPE, it) }
        }

        logEvent(activity, event, bundle)
    }

    /**
     * Every map entry becomes a key, and null values are stored as null entries rather than
     * skipped.
     */
    override fun logCustomEventWithParams(context: Context, event: String, params: Map<String, String?>) {
        val bundle = Bundle().apply {
            params.forEach {
                putString(it.key, it.value?.truncate())
            }
        }
        logEvent(context, event, bundle)
    }

    /**
     * The filter IDs go in under app-defined keys and are not truncated. Null IDs are still put as
     * null entries.
     */
    override fun logFilters(
        fragment: Fragment,
        event: String,
        categoryIds: String?,
        tellaDexIds: String?
    ) {
        val bundle = Bundle().apply {
            putString("CATEGORY_IDS", categoryIds)
            putString("CONTENT_SOURCES_IDS", tellaDexIds)
        }
        fragment.context?.let {
            logEvent(it, event, bundle)
        }
    }

    override fun logSearchResult(context: Context, searchTerm: String?, numberOfResults: Int, searchType: SearchSource, screenClass: String) {
        // The screen view is logged before the SEARCH event, under SEARCH_RESULT with the caller's
        // screen class set on it.
        logScreenView(context, OriginScreen.SEARCH_RESULT.apply { this.screenClass = screenClass })
        val bundle = Bundle().apply {
            putString("SEARCH_TERM", searchTerm)
            putInt("NUMBER_OF_RESULTS", numberOfResults)
            putString("SEARCH_TYPE", searchType.name)
        }
        logEvent(context, AnalyticsEvent.SEARCH.eventName, bundle)
    }

    override fun logEvent(context: Context, event: String, bundle: Bundle) {
        // Mirrors every event to the local logger as string pairs; null values become the text
        // "null". The pairs are read before Firebase gets the bundle, which its worker thread may
        // change while this thread reads it.
        val pairs = bundle.keySet()?.map { key -> key to "${bundle.get(key)}" } ?: listOf()
        FirebaseAnalytics.getInstance(context).logEvent(
            event,
                bundle
        )
        // The local logger receives the bundle together with the pairs read before the Firebase
        // call.
        firebaseEventLogger.firebaseEvent(event, bundle, pairs)
    }
}
