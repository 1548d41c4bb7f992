/*
 * Routes the app launch: it holds the system splash until data is loaded, resolves any deep link
 * from the launching intent, then starts the next screen. onCreate asks the view model for
 * force-update settings, while onStart resolves the link either directly or through a Branch
 * session whose callback posts into deepLinkLiveData. A CombinedLiveData pairs settings with link,
 * and the observer acts only once both are non-null, choosing force update, welcome or dashboard.
 * The non-Branch paths always post a String, empty when there is no link, so the observer can
 * proceed without one.
 */
package com.belmenix.tokfm.presentation.screen.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.MutableLiveData

import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.presentation.screen.forceUpdate.ForceUpdateActivity
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenActivity

import org.kodein.di.generic.instance
import org.kodein.di.generic.on

import reporting.ErrorReporter
import app.telephony.ClickActionMapper
import app.base.BaseActivity
import deeplink.branch.BranchHelper
import app.text.OriginScreen
import app.text.compareVersions
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : BaseActivity() {

    /**
     * Resolved lazily from Kodein with this activity as context.
     */
    val viewModel: SplashViewModel by appKodein.on(context = this).instance()

    /**
     * Used only by handleDeepLink to start Branch sessions.
     */
    private val branchUtil: BranchHelper by appKodein.on(context = this).instance()

    /**
     * Starts without a value; the observer ignores pairs whose link is null, so navigation waits
     * until onStart or the Branch callback sets it. An empty string means no link.
     */
    private val deepLinkLiveData = MutableLiveData<String>()
    override fun onCreate(savedInstanceState: Bundle?) {

        // postValue applies asynchronously, so the flag is not necessarily false yet when the
        // condition is first checked.
        viewModel.isDataLoaded.postValue(false)
        // API 31 and above only; older versions skip the splash hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Keep the system splash visible until the data has been loaded
            installSplashScreen().setKeepOnScreenCondition {
                // Compares with false, so a null value releases the splash just as true does.
                viewModel.isDataLoaded.value == false
            }
        }
        // Runs before super.onCreate, as the splash install above does.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The result arrives later through forceUpdateSettingsLiveData, the first input of the
        // combined LiveData.
        viewModel.fetchForceUpdateSettings()
        // Receives the Application rather than this activity.
        viewModel.initUserCom(application)
        // The observer below treats a null on either side as not ready yet.
        val settingsLinkLiveData = CombinedLiveData(
            viewModel.forceUpdateSettingsLiveData,
            deepLinkLiveData
        ){settings, deepLink ->
            Pair(settings, deepLink)
        }
        // Observed with this activity as owner, so updates are delivered only while it is started.
        settingsLinkLiveData.observe(this) { pair ->
            val settings = pair.first ?: return@observe
            val link = pair.second ?: return@observe
            val extras: Bundle? = intent?.extras
            // Target uses isNullOrEmpty but title uses isNullOrBlank, so a whitespace-only title
            // counts as missing while a whitespace-only target does not.
            val isTargetNotEmpty = !extras?.getString("target").isNullOrEmpty()
            val isTitleNotEmpty = !extras?.getString("title").isNullOrBlank()
            // A missing minimalVersion is compared as "0"; force update is checked first and wins
            // over every other route.
            if (settings.active && "2.23.5".compareVersions(settings.minimalVersion ?: "0") < 0) {
                navigateToForceUpdate()
            } else if (ClickActionMapper.shouldShowWelcomeScreen(this)) {
                navigateToWelcome()
            } else if (isTargetNotEmpty || (isTitleNotEmpty && link.isBlank())) {
                navigateToDashboard(extras, link)
            } else {
                // Only the link is passed; navigateToDashboard omits the link extra when it is
                // empty.
                navigateToDashboard(null, link)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the next onStart reads the new launch data instead of the
        // intent that created the activity.
        setIntent(intent)
    }

    /**
     * Runs on every start, so a replaced intent is resolved again. The when branches set priority:
     * data URI on the expected host, notification link on that host, any other data URI, a link
     * extra on another host, then an empty link.
     */
    override fun onStart() {
        super.onStart()
        val dataUrl = intent.data
        // Empty when there is no data URI, which the third branch tests.
        val intentDataUrl = dataUrl?.toString() ?: ""
        val extras = intent.extras
        val link = extras?.getString("link")
        val notificationLink: Uri? = link?.let { Uri.parse(it) }

        when {
            dataUrl != null && dataUrl.host == "app.station.example" -> {
                handleDeepLink(dataUrl)
            }
            notificationLink != null && notificationLink.host == "app.station.example" -> {
                // Copies the notification link into the intent data so the intent carries it as a
                // direct deep link would.
                intent.data = notificationLink
                handleDeepLink(notificationLink)

                // Only this notification path reports a UserCom event, built from the title,
                // message and message id extras.
                viewModel.sendUserComNotificationEvent(
                    this,
                    UserComNotificationData(
                        extras?.getString("title"),
                        extras?.getString("message"),
                        extras?.getString("google.message_id")
                    ),
                    OriginScreen.DASHBOARD
                )
            }
            // Reached only for a data URI on another host; it is reparsed from its string and sent
            // through Branch as well.
            intentDataUrl.isNotEmpty() -> {
                intent.data = Uri.parse(intentDataUrl)
                handleDeepLink(Uri.parse(intentDataUrl))
            }
            // A link extra on another host is posted unchanged, without a Branch session.
            !link.isNullOrEmpty() -> {
                deepLinkLiveData.postValue(link)
            }
            else -> deepLinkLiveData.postValue("")
        }
    }

    /**
     * Branch callback: a null result becomes an empty link so navigation still proceeds. It uses
     * setValue, so it must run on the main thread.
     */
    private fun postDeepLink(deepLinkUrl: String?) {
        deepLinkLiveData.value = deepLinkUrl ?: ""
    }

    /**
     * The resolved link arrives later through postDeepLink, not as a return value.
     */
    fun handleDeepLink(uri: Uri) {
        branchUtil.startSession(
            activity = this,
            uri = uri,
            deepLinkHandler = ::postDeepLink
        )
    }

    fun navigateToForceUpdate() {
        startActivity(Intent(this, ForceUpdateActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to the splash.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun navigateToWelcome() {
        startActivity(Intent(this, WelcomeScreenActivity::class.java).apply {
            // Same task clearing as the force-update route.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    /**
     * Starts MainActivity with optional notification extras and the deep link, then finishes the
     * splash; any exception is reported instead of crashing the launch.
     */
    fun navigateToDashboard(bundle: Bundle?, deepLink: String?) {
        Log.d(TAG, "navigationToDashboard deepLink: $deepLink")
        try {
            startActivity(Intent(this, MainActivity::class.java)
                .apply {
                    // Only these keys are copied; other extras in the bundle are dropped.
                    bundle?.let { b ->
                        putExtra("target", b.getString("target"))
                        putExtra(
                            "podcast_id",
                            b.getString("podcast_id")
                        )
                        putExtra("url", b.getString("url"))
                        putExtra("link", b.getString("link"))
                        putExtra("title", b.getString("title"))
                        putExtra("message", b.getString("message"))
                        putExtra(
                            "google.message_id",
                            b.getString("google.message_id")
                        )
                    }
                    // A null deepLink is not equal to "" and would still be put; from the observer
                    // it is never null.
                    if (deepLink != "") {
                        putExtra("EXTRA_DEEP_LINK_URL", deepLink)
                    }
                })
            // Reached only when startActivity does not throw; otherwise the splash stays open.
            finish()
        } catch (e: Exception) {
            ErrorReporter.getInstance().recordException(e)
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
    }
}
