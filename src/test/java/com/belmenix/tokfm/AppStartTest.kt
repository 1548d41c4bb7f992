package com.belmenix.tokfm

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.media3.session.MediaSessionService
import app.player.MiniPlayerFragment
import com.belmenix.library.audio.service.presentation.AudioService
import app.profile.ProfileFragment
import app.schedule.ScheduleFragment
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFragment
import com.belmenix.tokfm.presentation.screen.splash.SplashActivity
import com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.tokfm.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The app's start as Android runs it: App.onCreate, then the launcher intent into SplashActivity,
 * which routes a first run to the welcome screen and a later start to MainActivity. Also the README's
 * start command (`mvn -B test -Dtest=AppStartTest`): it leaves target/start/<screen>.png and prints
 * the screens reached. AppTestRunner starts the local backend stand-in the app talks to.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    /** Runs the main thread for a few frames; background work gets time in between. */
    private fun idle() {
        repeat(6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private var audioServiceBound = false

    /** The host's part of binding the playback service: Android would create it and hand its binder over. */
    private fun bindAudioService(app: App) {
        if (audioServiceBound) return
        audioServiceBound = true
        val component = ComponentName(app, AudioService::class.java)
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
    }

    /** Launches the launcher intent, lets the splash route, and starts the activity it asked for. */
    private fun launch(): FragmentActivity {
        // Frames come only as the clock is moved on, as on a device: the main screen animates without end.
        ShadowChoreographer.setPaused(true)
        val app = ApplicationProvider.getApplicationContext<App>()
        bindAudioService(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idle()
        val next: Intent = shadowOf(splash).nextStartedActivity
            ?: error("the splash screen started no activity")
        @Suppress("UNCHECKED_CAST")
        val target = Class.forName(next.component!!.className) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(target, next).setup().get()
        idle()
        report(activity)
        return activity
    }

    private fun report(activity: FragmentActivity) {
        val name = activity.javaClass.simpleName
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val dir = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }
        val picture = File(dir, "$name.png")
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached screen: $name (picture: ${picture.path})")
    }

    @Test
    fun firstRunShowsWelcomeThenStartsOpenTheMainScreenWithItsTabs() {
        assertTrue(launch() is WelcomeScreenActivity)

        val main = launch() as MainActivity
        assertNotNull(main.supportFragmentManager.findFragmentById(R.id.mini_player) as? MiniPlayerFragment)
        val nav = main.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(5, nav.menu.size())
        val tabs = mapOf(
            R.id.navigation_podcasts to ScheduleFragment::class.java,
            R.id.navigation_series to ProgramsFragment::class.java,
            R.id.navigation_search to SearchFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_dashboard to DashboardFragment::class.java,
        )
        for ((item, screen) in tabs) {
            nav.findViewById<View>(item).performClick()
            idle()
            val shown = main.supportFragmentManager.findFragmentById(R.id.container)
            assertTrue("tab ${main.resources.getResourceEntryName(item)} shows ${shown?.javaClass?.simpleName}", screen.isInstance(shown))
        }
    }
}
