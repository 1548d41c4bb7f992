/*
 * Drives account flows through a running MainActivity under a paused main looper, so nothing on
 * the main thread runs until AppHost idles it. Each test starts the app through startMain, reaches
 * a screen by sending a deep link as a new intent, and waits on ProfileRepository or
 * ConfigRepository state with AppHost.idleUntil before checking views. After every test, release
 * destroys the bound services and frees the device slot on the local backend, so the next sign-in
 * can bind the device again.
 */
package com.belmenix.tokfm

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import fm.tokfm.android.R
import ok.BuySubscriptionWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.AccountFragment
import settings.SettingsFragment
import java.time.Duration

/**
 * The account jobs from the app's start, against the backend stand-in: the selling screen, sign-in by
 * the auth-response deep link, log out, the device id. Deep links reach the running main screen as the
 * splash hands them on (the EXTRA_DEEP_LINK_URL extra of a new intent).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {

    /**
     * A getter, not a stored value: each read asks Kodein again for the ProfileRepository.
     */
    private val profile get() = appKodein.direct.instance<ProfileRepository>()

    @After
    fun release() {
        // Services are destroyed first because media3 allows one session id per process;
        // unbindDevice then gives the account's device slot back.
        AppHost.release()
        AppHost.unbindDevice(USER_ID, SLOT)
    }

    /** A later start's main screen (the first run shows the welcome screen), once its session is set up. */
    private fun startMain(): ActivityController<MainActivity> {
        // launch runs the splash routing and leaves its own activity; a second MainActivity is
        // built here so the test holds its controller for newIntent and the lifecycle calls in the
        // logout test.
        AppHost.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(AppHost.app, MainActivity::class.java)).setup()
        AppHost.idleUntil(what = "the session") { appKodein.direct.instance<ConfigRepository>().get().sessionId != null }
        // 20 frames of 50 ms looper time plus a 50 ms sleep each give about two seconds for the
        // silent login.
        AppHost.idle(20) // the start's silent login
        return main
    }

    private fun ActivityController<MainActivity>.open(link: String) {
        // newIntent delivers the link to the running activity; link is the path and query after
        // the fixed host, such as auth-response with a code.
        newIntent(Intent().putExtra("EXTRA_DEEP_LINK_URL", "https://app.station.example/$link"))
        AppHost.idle()
    }

    private fun ActivityController<MainActivity>.signIn() {
        open("auth-response?code=$LOGIN")
        // Both must hold, or the default ten-second limit fails the test.
        AppHost.idleUntil(what = "the sign-in") { profile.get().login == LOGIN && profile.get().deviceBound == true }
    }

    @Test
    fun sellingScreenShowsTheStoreOffersAndRemoteBenefitsAndLeavesAFreeUserUnpaidAfterBuy() {
        val main = startMain().apply { open("buySubscription") }.get()
        val selling = main.supportFragmentManager.fragments.filterIsInstance<SellingFragment>().single()
        val offers = selling.requireView().findViewById<RecyclerView>(R.id.subscription_list)
        // The store stand-in offers its two subscriptions, the web row comes last, and the remote benefits show.
        AppHost.idleUntil(what = "the offers") { (offers.adapter?.itemCount ?: 0) == 3 }
        val benefits = selling.requireView().findViewById<RecyclerView>(R.id.benefit_info_list)
        AppHost.idleUntil(what = "the remote benefits") {
            benefits.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.title)?.text?.toString() == "Bez reklam"
        }
        AppHost.screenshot(main, "SellingFragment")

        // The store sells nothing: a buy leaves the user unpaid on the same screen.
        AppHost.click(offers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.payment_button))
        // 20 frames let the purchase attempt finish before the screen and the profile are checked.
        AppHost.idle(20)
        assertTrue(selling.isVisible)
        assertTrue(profile.premiumPermissionsDenied())
        // Position 2 is the third row, the web row; it opens BuySubscriptionWebViewFragment and
        // still leaves the user unpaid.
        AppHost.click(offers.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.payment_button))
        assertTrue(main.supportFragmentManager.fragments.any { it is BuySubscriptionWebViewFragment })
        assertTrue(profile.premiumPermissionsDenied())
    }

    @Test
    fun authResponseDeepLinkSignsTheAccountIn() {
        val main = startMain()
        main.signIn()
        main.open("account")
        val account = main.get().supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single().requireView()
        assertEquals(LOGIN, account.findViewById<TextView>(R.id.login_text).text.toString())
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.logout_btn).visibility)
        AppHost.screenshot(main.get(), "AccountFragment")
    }

    @Test
    fun logoutEndsLoggedOutAndStaysSoAfterTheNextStart() {
        val main = startMain()
        main.signIn()
        main.open("settings")
        val settings = main.get().supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView()
        AppHost.screenshot(main.get(), "SettingsFragment")
        AppHost.click(settings.findViewById(R.id.account_setting))

        // The account screen opened by the click above holds logout_btn, so it is found through
        // the activity's whole window.
        AppHost.click(main.get().findViewById(R.id.logout_btn))
        AppHost.idleUntil(what = "the log out") { profile.get().login == null }
        AppHost.idle(20)
        assertNull(profile.get().login)
        assertEquals(View.VISIBLE, main.get().findViewById<View>(R.id.login_btn).visibility)
        AppHost.screenshot(main.get(), "AccountFragment-loggedOut")

        // The activity is torn down and the app started again; 40 frames, about four seconds, give
        // the new start's silent login time to run, and the login must still be absent.
        main.pause().stop().destroy()
        AppHost.launch()
        AppHost.idle(40)
        assertNull(profile.get().login)
    }

    @Test
    fun theQuestionsRowOpensTheFaqOnATapAlsoAfterAHoldThatEndedWithoutASwipe() {
        // The phone has a browser for the link.
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        // Registers a browser activity with an https VIEW filter so the FAQ link resolves to an
        // activity.
        shadowOf(AppHost.app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        val main = startMain().apply { open("settings") }.get()
        val questions = main.findViewById<View>(R.id.questions_setting)
        fun touch(action: Int) = questions.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0)
        )
        // Drops starts queued by earlier steps, so the checks below see only what these touches
        // start.
        shadowOf(AppHost.app).clearNextStartedActivities()
        touch(MotionEvent.ACTION_DOWN)
        // With the looper paused, idleFor moves the clock 2100 ms between down and up, so timeouts
        // the row posts on press run before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        touch(MotionEvent.ACTION_UP)
        // nextStartedActivity also removes the intent it returns, so null here means the hold
        // started nothing and the quick tap below is checked alone.
        assertNull(shadowOf(main).nextStartedActivity)

        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        assertEquals("https://podcasts.example/faq", shadowOf(main).nextStartedActivity?.dataString)
    }

    @Test
    fun deviceIdScreenShowsTheDeviceId() {
        val main = startMain().apply { open("deviceId") }.get()
        val deviceId = appKodein.direct.instance<ConfigRepository>().get().deviceId
        assertEquals(deviceId, main.findViewById<TextView>(R.id.device_id).text.toString())
        AppHost.screenshot(main, "DeviceIdFragment")
    }

    companion object {
        // An account of stubs/backend/data.json; the stand-in's sign-in code is the account's login.
        private const val LOGIN = "piotr@example.com"
        /**
         * USER_ID and SLOT are only used by release to free the device binding after each test.
         */
        private const val USER_ID = "502"
        private const val SLOT = "slot-502-1"
    }
}
