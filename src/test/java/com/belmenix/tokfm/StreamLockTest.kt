package com.belmenix.tokfm

import android.content.Intent
import android.view.View
import app.unlock.UnlockStreamDialog
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import androidx.recyclerview.widget.RecyclerView
import fm.tokfm.android.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * The lock on concurrent listening, from the app's start against the backend stand-in: another device
 * of the signed-in account holds the stream, MainActivity's own status poll learns it, the stream
 * button shows the unlock dialog, and "Odblokuj" takes the stream over and plays.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StreamLockTest {

    /** The player's controller lives in a static, which outlives a test's Application here. */
    @Before
    fun freshProcess() = appKodein.direct.instance<MainPlayerController>().release()

    @After
    fun release() {
        AppHost.release()
        // The stand-in keeps bindings for the whole run: the account signed in here gives its slots back.
        listOf("slot-501-1", "slot-501-2").forEach { AppHost.unbindDevice("501", it) }
    }

    /** A call of another device of the same account (user 501 of stubs/backend/data.json). */
    private fun backend(method: String, call: String): String =
        (URL(System.getProperty("tokfm.backend.url") + "api4/" + call).openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("X-User-Id", "501")
            inputStream.bufferedReader().readText().also { disconnect() }
        }

    @Test
    fun streamHeldByAnotherDeviceShowsTheUnlockDialogFromThePollAndTakingItOverPlays() {
        AppHost.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(AppHost.app, MainActivity::class.java)).setup()
        AppHost.idleUntil(what = "the session") { appKodein.direct.instance<ConfigRepository>().get().sessionId != null }
        AppHost.idle(20) // the start's silent login
        main.newIntent(Intent().putExtra("EXTRA_DEEP_LINK_URL", "https://app.station.example/auth-response?code=anna@example.com"))
        AppHost.idleUntil(what = "the sign-in") { appKodein.direct.instance<ProfileRepository>().get().login == "anna@example.com" }
        backend("GET", "getStreamStatus?device_id=other-phone")
        // Back to the app: MainActivity's poll runs again from onStart.
        main.pause().stop().start().resume()
        AppHost.idle(20)

        val activity = main.get()
        AppHost.click(activity.findViewById<View>(R.id.radio_temporary_btn).findViewById(R.id.all_btn))
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UnlockStreamDialog>().single()
        AppHost.click(dialog.requireView().findViewById(R.id.btn1))

        val player = appKodein.direct.instance<MainPlayerController>()
        AppHost.idleUntil(what = "the stream to play") { player.isPlaying() }
        assertTrue(player.currentMediaItem()!!.localConfiguration!!.uri.toString().endsWith("special-stream.wav"))
        assertTrue(backend("GET", "getStreamStatus?device_id=other-phone").contains("\"streamAvailable\":false"))
    }

    /** The heart of a program in the programs tab, logged out: the selling screen opens instead. */
    @Test
    fun loggedOutHeartInTheProgramsTabOpensSelling() {
        val main = AppHost.launch() as? MainActivity ?: AppHost.launch() as MainActivity
        AppHost.click(main.findViewById<View>(R.id.navigation).findViewById(R.id.navigation_series))
        val programs = main.findViewById<RecyclerView>(R.id.programs)
        fun heart() = (0 until programs.childCount).mapNotNull { programs.getChildAt(it).findViewById<View>(R.id.favourites_btn) }
            .let { hearts -> hearts.firstOrNull { it.isShown && !it.isSelected } ?: hearts.firstOrNull { it.isShown } }
        AppHost.idleUntil(what = "the programs") { heart() != null }
        // Only followed programs listed (an earlier test's follows and filter, kept in the process): one
        // is unfollowed first, which needs no account.
        if (heart()!!.isSelected) AppHost.click(heart()!!).also { AppHost.idleUntil(what = "the unfollow") { heart()?.isSelected == false } }
        AppHost.click(heart()!!)
        AppHost.idleUntil(what = "the selling screen") { main.supportFragmentManager.fragments.any { it is SellingFragment } }
    }
}
