package com.belmenix.tokfm

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.player.MiniPlayerFragment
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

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

    @After
    fun release() = AppHost.release()

    private fun launch(): FragmentActivity {
        val app = AppHost.app
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return AppHost.launch(intent)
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
            AppHost.click(nav.findViewById<View>(item))
            val shown = main.supportFragmentManager.findFragmentById(R.id.container)
            assertTrue("tab ${main.resources.getResourceEntryName(item)} shows ${shown?.javaClass?.simpleName}", screen.isInstance(shown))
        }
    }
}
