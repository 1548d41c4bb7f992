package com.belmenix.tokfm

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.belmenix.library.audio.service.presentation.AudioService
import com.belmenix.tokfm.domain.ads.AdsPlayerService
import com.google.android.gms.measurement.AppMeasurementService
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * The host's part: what a phone gives the app (an ANDROID_ID, an active Wi-Fi network with internet),
 * the services the app binds (Android creates them and hands their binders over), starting the app from
 * its launcher intent, and a PNG of each screen reached. Tests call [release] after each test: media3
 * allows one session id per process.
 */
object AppHost {
    const val ANDROID_ID = "5f3c2a9b7d1e4f60"

    private val services = mutableListOf<ServiceController<out Service>>()

    val app: App get() = ApplicationProvider.getApplicationContext()

    /** The phone's identity and network, and the services the app binds. Called before the app's first screen. */
    fun givePhone() {
        val app = app
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        if (services.isEmpty()) {
            bind(AudioService::class.java, Intent(MediaSessionService.SERVICE_INTERFACE))
            bind(AdsPlayerService::class.java, Intent())
            bind(AppMeasurementService::class.java, Intent("com.google.android.gms.measurement.START"))
            bind(FileDownloadService.SeparateProcessService::class.java, Intent())
        }
    }

    private fun bind(type: Class<out Service>, intent: Intent) {
        val component = ComponentName(app, type)
        intent.component = component
        val controller = Robolectric.buildService(type, intent).create()
        services += controller
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().onBind(intent))
    }

    /** The phone trusts the stand-in's certificate (its https streams, Branch); gives back the factory it replaced. */
    fun trustStandIn(): SSLSocketFactory {
        val system = HttpsURLConnection.getDefaultSSLSocketFactory()
        val certificate = File("src/main/assets/tubafm.cer").inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null); setCertificateEntry("backend", certificate) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        return system
    }

    /** The stand-in keeps bindings for the whole run: account [userId] gives its device [slot] back. */
    fun unbindDevice(userId: String, slot: String) {
        val url = URL(System.getProperty("tokfm.backend.url") + "api4/updateDevice?device_id=&device_unique_id=$slot&device_name=")
        (url.openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("X-User-Id", userId)
            responseCode
            disconnect()
        }
    }

    /** The playback service (and the others bound) end with the test, as when the app's process ends. */
    fun release() {
        services.forEach { runCatching { it.destroy() } }
        services.clear()
        ShadowChoreographer.setPaused(false)
    }

    /** Runs the main thread for a few frames; background work gets time in between. */
    fun idle(frames: Int = 6) {
        repeat(frames) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Idles until [done] holds, or fails after [seconds]. */
    fun idleUntil(seconds: Int = 10, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(1)
        }
    }

    /** Sends [intent] (the launcher intent when null) to SplashActivity, lets it route, and starts the activity it asked for. */
    fun launch(intent: Intent? = null): FragmentActivity {
        // Frames come only as the clock is moved on, as on a device: the main screen animates without end.
        ShadowChoreographer.setPaused(true)
        givePhone()
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Only what this start's splash sends is taken: what an earlier start sent and nothing took is dropped.
        shadowOf(app).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(Class.forName(app.packageManager.resolveActivity(start, 0)!!.activityInfo.name) as Class<FragmentActivity>, start).setup().get()
        idle()
        var next: Intent? = null
        idleUntil(what = "the splash screen to start an activity") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val target = Class.forName(next!!.component!!.className) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(target, next).setup().get()
        idle()
        screenshot(activity)
        return activity
    }

    /** Clicks a view as a user would and lets the screen react. */
    fun click(view: View) {
        check(view.performClick()) { "nothing handled the click on ${view.javaClass.simpleName}" }
        idle()
    }

    /** The semantics nodes [view]'s composition shows, as accessibility services read them. */
    fun semanticsNodes(view: ComposeView): List<SemanticsNode> {
        val root = ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        return generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten().toList()
    }

    /** Saves a PNG of the activity's window under target/start (or the start.dir setting) and prints a line for it. */
    fun screenshot(activity: FragmentActivity, name: String = activity.javaClass.simpleName): File {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val dir = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }
        val picture = File(dir, "$name.png")
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached screen: $name (picture: ${picture.path})")
        return picture
    }
}
