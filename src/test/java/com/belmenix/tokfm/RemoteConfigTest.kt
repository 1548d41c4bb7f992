package com.belmenix.tokfm

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.telephony.ClickActionMapper
import com.belmenix.tokfm.presentation.screen.forceUpdate.ForceUpdateActivity
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonParser
import fm.tokfm.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * Remote config from the app's start: the values come from the backend stand-in's remote-config
 * template (stubs/backend/data.json, "remoteConfig"), fetched by the Firebase SDK.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RemoteConfigTest {

    @After
    fun release() = AppHost.release()

    @Test
    fun aMinimalVersionAboveTheAppsOpensForceUpdateWhoseButtonOpensTheStore() {
        // Published before the launch, so the app's first fetch after the reset sees it; the old
        // value is kept for the finally block.
        val original = publish("forceUpdateSettings", """{"active": true, "minimalVersion": "2.24.0"}""")
        try {
            // launch returns the activity the start ends on.
            val screen = AppHost.launch()
            assertTrue("opened ${screen.javaClass.simpleName}", screen is ForceUpdateActivity)
            // The force-update button is the node that both has a click action and shows the
            // button's text.
            val button = AppHost.semanticsNodes(screen.findViewById(R.id.compose_view)!!).first { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == screen.getString(R.string.force_update_button) } == true
            }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            // Robolectric records the started intent instead of opening a store, so it can be read
            // back here.
            val store = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The store link carries the app's own package name.
            assertEquals("market://details?id=${screen.packageName}", store.dataString)
        } finally {
            publish("forceUpdateSettings", original)
        }
    }

    /** A welcome header of one line (no "@newLine") shows whole, over an empty subheader. */
    @Test
    fun aOneLineWelcomeHeaderShowsOnTheFirstRunsWelcomeScreen() {
        // One benefit, an empty footer, and a header with no "@newLine" marker.
        val original = publish("welcomeScreenStrings", """{"header": "Radio", "benefits": ["Radio na żywo"], "footer": "", "button": "DALEJ"}""")
        try {
            val screen = AppHost.launch()
            assertTrue("opened ${screen.javaClass.simpleName}", screen is WelcomeScreenActivity)
            val header = screen.findViewById<TextView>(R.id.header)
            // The header is waited for, because the remote value lands after the fetch.
            AppHost.idleUntil(what = "the remote header") { header.text.toString() == "Radio" }
            assertEquals("", screen.findViewById<TextView>(R.id.subheader).text.toString())
        } finally {
            publish("welcomeScreenStrings", original)
        }
    }

    @Test
    fun theDashboardShowsTheRemoteSectionWithTheStandInsProgramsAndTheAnnouncement() {
        // As in the other tests, so that the launch ends on MainActivity for the cast.
        ClickActionMapper.shouldShowWelcomeScreen(AppHost.app)
        val main = AppHost.launch() as MainActivity
        val sections = main.findViewById<RecyclerView>(R.id.promoted_list)!!
        // Only laid-out rows are searched, so this waits until the section's row exists.
        AppHost.idleUntil(what = "the promoted sections") { sectionTitled(sections, "Polityka i ekonomia") != null }
        val programs = sectionTitled(sections, "Polityka i ekonomia")!!.findViewById<RecyclerView>(R.id.program_list)!!
        // childCount counts laid-out children, which is two here once both programs are shown.
        AppHost.idleUntil(what = "the section's programs") { programs.childCount == 2 }
        val names = (0 until programs.childCount).map { programs.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        assertEquals(listOf("Ekonomia po południu", "Poranek"), names)
        val announcement = main.findViewById<TextView>(R.id.home_announcement_text)
        assertEquals(View.VISIBLE, announcement.visibility)
        assertEquals("Słuchaj bez reklam z dostępem Premium", announcement.text.toString())
        // The sections lie below the now-playing header: the picture is taken with it collapsed.
        main.findViewById<AppBarLayout>(R.id.app_bar)!!.setExpanded(false, false)
        AppHost.idle()
        AppHost.screenshot(main, "DashboardRemoteSections")
    }

    /**
     * Returns the first laid-out child whose title view reads exactly title, or null.
     */
    private fun sectionTitled(list: RecyclerView, title: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    /**
     * Publishes a new value of [key] to the stand-in's template, as the console would, and returns
     * the old one. The SDK is then reset, as on a fresh install, so the app's next fetch reads the
     * template (and not values it fetched or activated in an earlier test of this JVM).
     */
    private fun publish(key: String, value: String): String {
        val url = URL(System.getProperty("tokfm.backend.url").trimEnd('/') + "/v1/projects/radio-app-local/remoteConfig")
        val template = JsonParser.parseString(url.readText()).asJsonObject
        // parameters.<key>.defaultValue.value holds the value as a JSON string, which is replaced
        // in place in the parsed template.
        val parameter = template.getAsJsonObject("parameters").getAsJsonObject(key).getAsJsonObject("defaultValue")
        val old = parameter.get("value").asString
        parameter.addProperty("value", value)
        // The whole edited template is sent back in one PUT.
        val put = url.openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.setRequestProperty("Content-Type", "application/json")
        put.outputStream.use { it.write(template.toString().toByteArray()) }
        // Any response other than 200 throws IllegalStateException with the code.
        check(put.responseCode == 200) { "publish failed: ${put.responseCode}" }
        // reset returns a Task that completes later, so the looper is run until it has.
        val reset = Firebase.remoteConfig.reset()
        AppHost.idleUntil(what = "the remote config reset") { reset.isComplete }
        return old
    }
}
