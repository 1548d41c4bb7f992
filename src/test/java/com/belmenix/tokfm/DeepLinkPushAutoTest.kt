/*
 * Reaches the app the way the system does from outside: VIEW intents launched through AppHost,
 * data messages handed to the messaging service the manifest declares, and media-session commands
 * sent as a connected controller sends them. Before each test, freshProcess makes HTTPS trust the
 * backend, resets Branch's static state by reflection and initialises it again, releases the
 * player and marks the welcome screen as shown. After each test the SSL socket factory saved at
 * the start is set back as the default. Services are found through the package manager, so the
 * tests follow what the manifest declares.
 */
package com.belmenix.tokfm

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSession
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.radio.RadioPlayerFragment
import app.telephony.ClickActionMapper
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.details.PodcastDetailsFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFragment
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import com.google.firebase.messaging.FirebaseMessagingService
import com.user.sdk.inAppDialog.InAppDialogActivity
import fm.tokfm.android.R
import io.branch.referral.Branch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import settings.SettingsFragment
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * Deep links, push messages and Android Auto, each reached the way Android reaches it: a VIEW intent
 * resolved through the manifest into the splash (Branch's link service is the backend stand-in's),
 * a message to the declared messaging service, commands to the session of the declared media
 * browser service.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkPushAutoTest {

    /**
     * This getter reads AppHost.app each time it is used, so every test sees its own Application.
     */
    private val app get() = AppHost.app
    /**
     * The player controller is looked up in Kodein on each use, not stored in a field.
     */
    private val player get() = appKodein.direct.instance<MainPlayerController>()
    /**
     * Holds what AppHost.trustStandIn returns, which release() sets back as the default HTTPS
     * socket factory.
     */
    private lateinit var systemSockets: SSLSocketFactory

    @Before
    fun freshProcess() {
        // The phone trusts the stand-in's certificate (Branch and the streams speak https to it).
        systemSockets = AppHost.trustStandIn()
        // Branch (its instance, request queue and the Application it watches) and the player's
        // controller live in statics, which outlive a test's Application here; on a phone they end
        // with the process. A request still on its way from an earlier test ends on the old ones.
        Class.forName("io.branch.referral.ServerRequestQueue").getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        // Clearing the singleton field makes initBranch below build a new Branch instance around
        // this test's Application.
        Branch::class.java.getDeclaredField("branchReferral_").apply { isAccessible = true }.set(null, null)
        // The flag is reset so that the new instance registers its lifecycle callbacks on the new
        // Application again. This happens after the request queue has been shut down, so no queued
        // request ends on the new instance.
        Branch::class.java.getDeclaredField("isActivityLifeCycleCallbackRegistered_").apply { isAccessible = true }.set(null, false)
        // Branch is initialised only after its statics are cleared. Doing it earlier would keep
        // the instance tied to the last test's Application.
        app.reporter.initBranch(app)
        // The controller outlives the Application, so playback left from an earlier test is
        // stopped here.
        player.release()
        // Not the first run: the app has shown its welcome screen.
        ClickActionMapper.shouldShowWelcomeScreen(app)
    }

    @After
    fun release() {
        // The app is released first, and only then is the default socket factory put back.
        AppHost.release()
        HttpsURLConnection.setDefaultSSLSocketFactory(systemSockets)
    }

    /**
     * Returns null when the container is empty, so the `is` checks that use it fail rather than
     * throw.
     */
    private fun screenOf(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun appLinksOpenTheirScreensThroughTheSplash() {
        // Each call launches the app afresh with a VIEW intent, which the manifest resolves into
        // the splash. The idle lets the splash hand on to MainActivity's screen.
        fun open(path: String): MainActivity {
            val main = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.station.example/$path"))) as MainActivity
            AppHost.idle()
            return main
        }
        assertTrue(screenOf(open("podcast/1003")) is PodcastDetailsFragment)
        assertTrue(screenOf(open("search")) is SearchFragment)
        // The radio player is added to the activity's content view, not to the container that
        // screenOf reads.
        assertTrue(open("radio").supportFragmentManager.findFragmentById(android.R.id.content) is RadioPlayerFragment)
        // A path the app does not know ends on the dashboard.
        assertTrue(screenOf(open("no/such/page")) is DashboardFragment)
        // A paid podcast's play link sends a free user to the selling screen.
        val paid = open("play_podcast/1005")
        // The selling screen is waited for as the last fragment added, because it appears only
        // after more work on the looper.
        AppHost.idleUntil(what = "the selling screen") { paid.supportFragmentManager.fragments.lastOrNull() is SellingFragment }
    }

    private fun messagingService(): FirebaseMessagingService {
        // The `!!` fails the test when the app declares no service for the messaging action.
        val declared = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(declared.serviceInfo.name) as Class<out FirebaseMessagingService>
        // Robolectric builds the service and runs its onCreate, as the system would before
        // delivering a message.
        return Robolectric.buildService(type).create().get()
    }

    /** A data message as Firebase hands it to the app's messaging service. */
    private fun FirebaseMessagingService.receive(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra of a RECEIVE intent, and the library's own handleIntent
        // delivers it to the app's service.
        handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        AppHost.idle()
    }

    private fun appIs(importance: Int) {
        // Code that asks ActivityManager for running processes sees exactly one, the app's, at the
        // given importance.
        val process = ActivityManager.RunningAppProcessInfo().apply { processName = app.packageName; this.importance = importance }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    @Test
    fun aPushInTheBackgroundPostsANotificationWhoseTapOpensItsTarget() {
        AppHost.givePhone()
        val messaging = messagingService()
        // A new token must be stored as the push token in Preferences.
        messaging.onNewToken("token-7")
        assertEquals("token-7", appKodein.direct.instance<Preferences>().pushToken)

        // Cached importance puts the app in the background, and the message must then be posted as
        // a notification.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        messaging.receive("type" to "1", "id" to "campaign-3", "title" to "Nowe ustawienia", "message" to "Zajrzyj", "target" to "settings")
        // single() throws unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Nowe ustawienia", notification.extras.getString(Notification.EXTRA_TITLE))

        // The intent saved in the notification's PendingIntent is launched, as a tap on the
        // notification would.
        val main = AppHost.launch(shadowOf(notification.contentIntent).savedIntent)
        AppHost.idle()
        assertTrue(screenOf(main) is SettingsFragment)
    }

    @Test
    fun anInAppMessageInTheForegroundShowsItsDialog() {
        AppHost.givePhone()
        // With the app in the foreground, the message must start an activity instead of posting a
        // notification.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        val dialog = """{"type":"2","items":[{"type":"2","text":"Nowa audycja"},{"type":"1","text":"Zobacz","link":"https://app.station.example/radio"}]}"""
        messagingService().receive("type" to "4", "id" to "campaign-4", "inapp_message" to dialog)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(InAppDialogActivity::class.java.name, started.component!!.className)
        // The activity is built from the intent it was started with and taken through setup before
        // the dialog is read.
        Robolectric.buildActivity(InAppDialogActivity::class.java, started).setup()
        AppHost.idle()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        val texts = mutableListOf<CharSequence>()
        // Walks the dialog's view tree recursively and gathers the text of every TextView in it.
        fun collect(view: android.view.View) {
            if (view is android.widget.TextView) texts += view.text
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(shown.window!!.decorView)
        // The gathered texts are the failure message, so a failed run shows what the dialog did
        // show.
        assertTrue(texts.toString(), texts.containsAll(listOf("Nowa audycja", "Zobacz")))
    }

    /** Android hands a controller's command (Auto's) to the session through the session's callback binder. */
    private fun MediaSessionCompat.command(name: String, argument: String) {
        // The session's callback binder is read from MediaSession's private field. The cast
        // requires the compat session to wrap a framework session.
        val binder = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(mediaSession as MediaSession)!!
        // The binder method is looked up by name and by the parameter types package name, int,
        // int, String, Bundle, and the argument is the String among them.
        binder.javaClass.getMethod(name, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Bundle::class.java)
            .invoke(binder, app.packageName, 0, 1000, argument, null)
        AppHost.idle()
    }

    /** The stand-in's streams are a second long: whether the player started is watched as it goes. */
    private fun playsAfter(what: String, command: () -> Unit) {
        var played = false
        // The observer is registered before the command, so a PLAYING state that passes quickly is
        // still caught. It is removed after the wait, which allows up to 30 seconds.
        val watch = Observer<PlayerState> { if (it == PlayerState.PLAYING) played = true }
        player.playerState.observeForever(watch)
        command()
        AppHost.idleUntil(30, what) { played }
        player.playerState.removeObserver(watch)
    }

    @Test
    fun autoPlaysFromAMediaIdAndFromASearchThatMatchesNothing() {
        AppHost.givePhone()
        val action = "android.media.browse.MediaBrowserService"
        // The `!!` fails the test when the app declares no media browser service.
        val declared = app.packageManager.resolveService(Intent(action).setPackage(app.packageName), 0)!!.serviceInfo
        val component = ComponentName(declared.packageName, declared.name)
        val intent = Intent(action).setComponent(component)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(declared.name) as Class<Service>, intent).create().get()
        // Binding with this intent is answered with this service's binder, so the browser below
        // connects to the service built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        var connected = false
        val browser = MediaBrowserCompat(app, component, object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() { connected = true }
        }, null)
        browser.connect()
        AppHost.idleUntil(what = "Auto to connect") { connected }
        val session = service.javaClass.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service) as MediaSessionCompat
        // Equal tokens show that the session reached by reflection is the one the connected
        // browser controls.
        assertEquals(browser.sessionToken, session.sessionToken)

        playsAfter("the radio to play") { session.command("onPlayFromMediaId", "/radio/main") }
        // The pause is waited for, so the next PLAYING has to come from the search command.
        player.pause()
        AppHost.idleUntil(what = "the radio to pause") { !player.isPlaying() }
        playsAfter("the radio to play from the search") { session.command("onPlayFromSearch", "no such title") }
        // A search that matches nothing must still end with the radio as the current media item.
        assertEquals("radio", player.currentMediaItem()?.mediaId)
    }
}
