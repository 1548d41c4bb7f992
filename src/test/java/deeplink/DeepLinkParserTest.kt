/*
 * Checks how DeepLinkParser routes URIs. The handler below only records a tag for each callback,
 * each link is passed to handleUri in turn, and each test compares the recorded tags with the
 * expected sequence. Links the parser drops add nothing, so an expected list can be shorter than
 * its input, and its order shows which link produced which call.
 */
package deeplink

import android.net.Uri
import com.belmenix.tokfm.domain.deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.belmenix.tokfm.AppTestRunner
import org.robolectric.annotation.Config

/**
 * Each link goes through android.net.Uri.parse, so these tests need a runner that supplies a
 * working Uri class.
 */
@RunWith(AppTestRunner::class)

class DeepLinkParserTest {

    /**
     * JUnit 4 makes a new instance for every test method, so each test starts with an empty list.
     */
    private val calls = mutableListOf<String>()

    private val handler = object : DeepLinkHandler {
        override fun handleDashboard() { calls += "dashboard" }
        override fun handlePodcastDetailsLink(link: String) { calls += "podcast:$link" }
        override fun handleProgramDetailsLink(link: String) { calls += "program:$link" }
        override fun handleProfile() { calls += "profile" }
        override fun handleSettings() { calls += "settings" }
        override fun handleRadioLink() { calls += "radio" }
        override fun login() { calls += "login" }
        override fun handleKeycloak(link: String) { calls += "keycloak:$link" }
        override fun externalLink(link: String) { calls += "external:$link" }
        override fun handleDeviceId() { calls += "deviceId" }
        override fun schedule() { calls += "schedule" }
        override fun handleSeries() { calls += "series" }
        override fun handleAccount() { calls += "account" }
        override fun handleSearch() { calls += "search" }
        override fun handleHelpdeskLink() { calls += "helpdesk" }
        override fun handleBuySubscriptionLink() { calls += "buy" }
        override fun playPodcast(replace: String) { calls += "play:$replace" }
    }

    /**
     * A new parser is built per call, but every one writes to the same calls list, which is
     * returned as is rather than copied.
     */
    private fun parse(vararg links: String): List<String> {
        val parser = DeepLinkParser(handler)
        links.forEach { parser.handleUri(Uri.parse(it)) }
        return calls
    }

    @Test
    fun routesEachFirstSegmentToItsHandler() {
        // "/start" goes to the dashboard. For "auth-response", the value of the code query
        // parameter, abc, is what reaches handleKeycloak.
        assertEquals(
            listOf("radio", "account", "search", "dashboard", "keycloak:abc"),
            parse(
                "https://app.station.example/radio",
                "https://app.station.example/account",
                "https://app.station.example/search",
                "https://app.station.example/start",
                "https://app.station.example/auth-response?code=abc",
            ),
        )
    }

    @Test
    fun numericIdsAreTakenBeforeTheCommaAndNormalised() {
        // Five links give three calls: "123,some-title" keeps 123 and "007" becomes 7. "abc" and a
        // bare "/podcast" with no id dispatch nothing.
        assertEquals(
            listOf("podcast:123", "program:7", "play:42"),
            parse(
                "https://app.station.example/podcast/123,some-title",
                "https://app.station.example/audycja/007",
                "https://app.station.example/play_podcast/42",
                "https://app.station.example/podcast/abc",
                "https://app.station.example/podcast",
            ),
        )
    }

    @Test
    fun externalLinkNeedsUrlAndUnknownPathsDispatchNothing() {
        // Only the link carrying url is dispatched, and it passes that parameter's value. "/Radio"
        // dispatches nothing, although "/radio" reaches the radio handler in the first test, so
        // the first segment is matched case-sensitively. The root path dispatches nothing either.
        assertEquals(
            listOf("external:https://example.org/x"),
            parse(
                "https://app.station.example/external_link?url=https://example.org/x",
                "https://app.station.example/external_link",
                "https://app.station.example/Radio",
                "https://app.station.example/",
            ),
        )
    }
}
