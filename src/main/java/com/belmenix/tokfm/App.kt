/*
 * Sets up app-wide services when the process starts and gives static access to the app context and
 * the current activity. Kodein supplies the dependencies: some resolve lazily on first use through
 * the companion's create helpers, others through properties delegated to appKodein. onCreate runs
 * a fixed sequence: error reporting and Branch, the logger, Firebase, the static instance,
 * activity tracking and two notification channels, then consent, analytics, radio updates, profile
 * observation and billing. Billing events are collected on a main-thread coroutine scope for the
 * life of the process.
 */
package com.belmenix.tokfm

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.analytics.PlayerAnalytics
import com.belmenix.tokfm.domain.interactor.billing.PurchasesUpdatedInteractor
import com.belmenix.tokfm.domain.player.RadioUpdateController
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.domain.utils.ConsentManagementPlatformHelper
import com.belmenix.tokfm.domain.utils.CurrentActivityTracker
import com.belmenix.tokfm.presentation.DevToolsAppViewModel
import com.belmenix.tokfm.presentation.common.logger.Logger
import reporting.ErrorReporter
import fm.tokfm.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import deeplink.branch.BranchHelper
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class App : Application(), KodeinAware {

    override val kodein = appKodein

    companion object {

        /**
         * Assigned in attachBaseContext and again in onCreate; reading context, appContext or
         * isTablet before attach throws UninitializedPropertyAccessException.
         */
        private lateinit var sContext: Context

        /**
         * Assigned only in onCreate, so reading currentActivity before then throws.
         */
        lateinit var instance: App
            private set

        val currentActivity: Activity?
            get() = instance.activityTracker.getCurrentActivity()

        val context: Context get() = sContext

        val appContext: Context
            @JvmName("appContextValue") get() = sContext

        @JvmStatic
        fun getAppContext(): Context = sContext

        fun applicationContext(): Context = sContext

        /** True on devices whose smallest width is at least 600 dp. */
        val isTablet: Boolean
            get() = sContext.resources.configuration.smallestScreenWidthDp >= 600

        /**
         * Ads are shown exactly when the repository reports premium permissions as denied; the
         * emitted profile is not read, so each emission queries the repository again.
         */
        private fun updateShowAds(app: App, profile: Profile) {
            app.preferences.showAds = app.profileRepository.premiumPermissionsDenied()
        }

        /**
         * Each helper resolves from the application Kodein in the context of the given app; the
         * lazy properties below call them, so the lookup waits until first access.
         */
        private fun createPreferences(app: App): Preferences = appKodein.direct.on(app).instance()

        private fun createProfileRepository(app: App): ProfileRepository = appKodein.direct.on(app).instance()

        private fun createBillingManager(app: App): BillingManager = appKodein.direct.on(app).instance()

        private fun createReporter(app: App): BranchHelper = appKodein.direct.on(app).instance()
    }

    val reporter: BranchHelper by lazy { createReporter(this) }
    val billingManager: BillingManager by lazy { createBillingManager(this) }
    val preferences: Preferences by lazy { createPreferences(this) }
    val profileRepository: ProfileRepository by lazy { createProfileRepository(this) }
    /**
     * Created at construction so onCreate can register it before any activity starts.
     */
    val activityTracker = CurrentActivityTracker()
    /**
     * These delegated properties resolve on first read, which for each of them happens in
     * onCreate.
     */
    val consentManagementPlatformHelper: ConsentManagementPlatformHelper by appKodein.instance()
    val devToolsAppViewModel: DevToolsAppViewModel by appKodein.instance()
    val playerAnalytics: PlayerAnalytics by appKodein.instance()
    val radioUpdateController: RadioUpdateController by appKodein.instance()
    val purchasesUpdatedInteractor: PurchasesUpdatedInteractor by appKodein.instance()
    private val logger: Logger by appKodein.instance()
    /**
     * With a SupervisorJob, a failing top-level launch does not cancel the scope itself.
     */
    private val coroutineScope =CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun isPlayServicesAvailable(): Boolean {
        val googlePay = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS, such as a missing or outdated service, counts as
        // unavailable.
        return googlePay.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    @UiThread
    fun observeProfile() {
        // observeForever has no lifecycle owner, so the observer stays for the life of the
        // process; LiveData requires it to be added on the main thread.
        profileRepository.createLiveData().observeForever { profile -> updateShowAds(this, profile) }
    }

    /**
     * The context is there from attach on: Android may build a manifest receiver, whose fields take
     * their dependencies from Kodein, before onCreate has run.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Stores the Application rather than base, so later reads get the app object itself.
        sContext = this
    }

    override fun onCreate() {
        Log.d("App", "onCreate")
        // Error reporting comes first so that failures in the steps below can reach it; reading
        // reporter resolves it from Kodein here.
        ErrorReporter.getInstance().enable(true)
        reporter.initBranch(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate()
        // Deletes records of finished work from WorkManager's database.
        WorkManager.getInstance(this).pruneWork()
        logger.init(this)
        logger.isDebugMode(true)

        FirebaseApp.initializeApp(this)
        sContext = this
        // Set only at this point, so code reached earlier in onCreate cannot use currentActivity.
        instance = this
        registerActivityLifecycleCallbacks(activityTracker)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Running this on every launch does no harm: for an existing channel id Android updates
        // only the name and description and keeps the importance.
        val playerChannel = NotificationChannel(
            "PlayerPodcasts",
            getString(R.string.channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        playerChannel.description = getString(R.string.channel_description)
        notificationManager.createNotificationChannel(playerChannel)

        val pushChannel = NotificationChannel(
            getString(R.string.notification_channel_id_push),
            getString(R.string.channel_name_push),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        pushChannel.description = getString(R.string.channel_description_push)
        notificationManager.createNotificationChannel(pushChannel)
        if (isPlayServicesAvailable()) {
            // Non-main processes get their own WebView data directory
            Thread {
                // Application.getProcessName needs API 28 or later.
                val processName = getProcessName()
                if (packageName != processName) { // check if in main process
                    WebView.setDataDirectorySuffix(processName)
                }
            }.start()
        }

        consentManagementPlatformHelper.init(this)

        devToolsAppViewModel.onStartApp()
        playerAnalytics.init(this)
        radioUpdateController.initialization()
        observeProfile()
        initBilling()
    }

    override fun onTerminate() {
        Log.v("App", "onTerminate")
        // Android calls onTerminate only in emulated process environments; on devices the tracker
        // stays registered until the process dies.
        unregisterActivityLifecycleCallbacks(activityTracker)
        super.onTerminate()
    }

    fun initBilling() {
        // The manager is initialised before its event stream is collected.
        billingManager.init()
        coroutineScope.launch {
            billingManager.events.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so a slow handler does not hold
                    // up collection of the next one, and handlers may finish out of order.
                    purchasesUpdatedInteractor.onPurchaseUpdated(event)
                }
            }
        }
    }

}
