/*
 * Routes an incoming deep link by the first segment of its URI path to one call on the injected
 * DeepLinkHandler. Segments that carry an ID go through parseNumericIdFromPath, which passes the
 * cleaned ID to one of the private open wrappers. Segments that need a query parameter read it
 * from the URI first. Anything unmatched is only logged.
 */
package deeplink

import android.net.Uri
import android.util.Log
import com.belmenix.tokfm.domain.deeplink.DeepLinkHandler

/** Parses deep link URIs and dispatches them to the [DeepLinkHandler]. */
class DeepLinkParser(private val handler: DeepLinkHandler) {
    companion object {}

    /**
     * These wrappers exist so their references can be handed to parseNumericIdFromPath as the onId
     * callback.
     */
    private fun openPodcastDetails(it: String) {
        handler.handlePodcastDetailsLink(it)
    }

    private fun openProgramDetails(it: String) {
        handler.handleProgramDetailsLink(it)
    }

    private fun openPlayPodcast(it: String) {
        handler.playPodcast(it)
    }

    /**
     * Reads the second path segment, keeps the text before the first comma and reparses it as a
     * Long, so "podcast/0123,title" yields "123". A missing segment or non-numeric text returns
     * without calling onId, so nothing is logged or dispatched.
     */
    private fun parseNumericIdFromPath(uri: Uri, onId: (String) -> Unit) {
        val id = uri.pathSegments?.getOrNull(1) ?: return
        val idSub = id.substringBefore(",").toLongOrNull() ?: return
        val idResult = idSub.toString()

        onId(idResult)
    }

    fun handleUri(uri: Uri) {
        // A URI with no path segments gets an empty path and so falls to the else branch.
        val path = if (uri.pathSegments.size > 0) uri.pathSegments?.getOrNull(0) else ""
        Log.d("n7.DeepLinkParser", "path: $path")

        when (path) {
            "account" -> {
                handler.handleAccount()
            }
            "audycja" -> {
                parseNumericIdFromPath(uri, ::openProgramDetails)
            }
            "auth-response" -> {
                // The code parameter may be null here and is passed on as is.
                val code = uri.getQueryParameter("code")
                handler.handleKeycloak(code)
            }
            "buySubscription" -> {
                handler.handleBuySubscriptionLink()
            }
            "deviceId" -> {
                handler.handleDeviceId()
            }
            "external_link" -> {
                val url = uri.getQueryParameter("url")
                // A missing or empty url parameter is logged and dispatches nothing.
                if (!url.isNullOrEmpty()) {
                    handler.externalLink(url)
                } else {
                    Log.e("n7.DeepLinkParser", "empty parameter external_link in $uri")
                }
            }
            "helpdesk" -> {
                handler.handleHelpdeskLink()
            }
            "login" -> {
                handler.login()
            }
            "podcast" -> {
                parseNumericIdFromPath(uri, ::openPodcastDetails)
            }
            "play_podcast" -> {
                parseNumericIdFromPath(uri, ::openPlayPodcast)
            }
            "profile" -> {
                handler.handleProfile()
            }
            "radio" -> {
                handler.handleRadioLink()
            }
            "schedule" -> {
                handler.schedule()
            }
            "search" -> {
                handler.handleSearch()
            }
            "series" -> {
                handler.handleSeries()
            }
            "settings" -> {
                handler.handleSettings()
            }
            "start" -> {
                handler.handleDashboard()
            }
            else -> {
                Log.e("n7.DeepLinkParser", "Unsupported uri: $uri")
            }
        }
    }
}
