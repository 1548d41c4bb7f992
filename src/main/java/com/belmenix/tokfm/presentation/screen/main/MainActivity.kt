/*
 * Hosts the main screen: a bottom navigation bar that swaps top-level fragments in R.id.container,
 * a mini player, banner and interstitial ads, and routing for notification extras and deep links.
 * onCreate wires up the player, anonymous Firebase sign-in, analytics, subscription and
 * configuration fetches, then adds the dashboard fragment. onStart and onStop start and cancel a
 * repeating stream-status job on a single-thread executor, which onDestroy shuts down. Requests
 * from tabs, notification targets and DeepLinkNavigator all end in selectNavigationItem,
 * showFragment or a MainViewModel navigate call. A back press passes through the search fragment,
 * the view model and the fragment back stack before the activity finishes.
 */
package com.belmenix.tokfm.presentation.screen.main

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import app.base.BaseActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.inAppMessaging
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.dependencies.appKodein as appDI
import com.belmenix.tokfm.domain.billing.InAppResult
import com.belmenix.tokfm.domain.deeplink.DeepLinkHandler
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.ConsentManagementPlatformHelper
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.ads.AdsViewModel
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFragment
import com.belmenix.tokfm.presentation.screen.main.unlock_stream.UnlockStreamViewModel
import com.belmenix.tokfm.presentation.screen.splash.SplashActivity
import com.belmenix.tokfm.presentation.screen.splash.SplashViewModel
import app.text.ExcludedFragments
import app.text.OriginScreen
import app.text.applyTopInsets
import viewbinding.ActivityMainBinding
import deeplink.DeepLinkParser
import app.livedata.observeOnce
import app.livedata.observeOnceForever
import fm.tokfm.android.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.callback.bundle.ScreenAnnotation
import app.player.MiniPlayerFragment
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.subscription.ui.PodcastBottomSheet
import app.profile.ProfileFragment
import resource.Resource
import app.schedule.ScheduleFragment
import app.ui.CustomDialogFragment
import app.ui.ToastHelper

/**
 * Bottom-bar taps arrive in onNavigationItemSelected through
 * NavigationBarView.OnItemSelectedListener. Through InAppResult, another component can set
 * inAppResult to intercept onActivityResult.
 */
@ScreenAnnotation
class MainActivity :
    BaseActivity(),
    NavigationBarView.OnItemSelectedListener,
    InAppResult {

    /**
     * These view models are scoped to this activity through the Kodein on(this) context, while
     * adsHelper, the consent helper and logger are resolved without it.
     */
    private val viewModel: MainViewModel by appDI.on(this).instance()
    private val splashViewModel: SplashViewModel by appDI.on(this).instance()
    private val adsViewModel: AdsViewModel by appDI.on(this).instance()
    private val adsHelper: AdsHelper by appDI.instance()
    private val consentManagementPlatformHelper: ConsentManagementPlatformHelper by appDI.instance()
    private val logger: Logger by appDI.instance()
    private val logTrackingEventInteractor: LogTrackingEventInteractor by appDI.on(this).instance()
    private val mainPlayerController: MainPlayerController by appDI.on(this).instance()

    /**
     * Resolved lazily on first use, which is the app_open event in onCreate.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy { createAnalyticsInteractor() }
    /**
     * Holds an UnlockStreamViewModel despite its name. It schedules stream status and receives the
     * background and foreground calls from onSaveInstanceState and onResume.
     */
    private val dashboardViewModel: UnlockStreamViewModel by lazy { createUnlockStreamViewModel() }
    /**
     * Each tab fragment is built once per activity instance and reused on every tab switch. The
     * dashboard is the exception: createDashboardFragment builds a new one on each selection.
     */
    private val programsFragment by lazy { createProgramsFragment() }
    private val profileFragment by lazy { createProfileFragment() }
    private val scheduleFragment by lazy { createScheduleFragment() }
    private val searchFragment by lazy { createSearchFragment() }
    /**
     * Parses URIs and calls back into DeepLinkNavigator, which forwards each link kind to a
     * MainViewModel navigation method.
     */
    private val deepLinkResolver = DeepLinkParser(DeepLinkNavigator())

    /**
     * Limit in kilobytes for the saved-state bundle; onSaveInstanceState compares against 300 *
     * 1024 = 307200 bytes.
     */
    private val maxSavedStateKb = 300

    /**
     * Ensures checkLoginMessage opens the login flow at most once per activity instance, even if
     * its callback fires again.
     */
    private var loginShown = false

    /**
     * Set by another component. onActivityResult offers each result here first and skips super
     * when this returns true.
     */
    override var inAppResult: ((Int, Int, Intent?) -> Boolean)? = null

    /**
     * Binds the player controller to this activity and refreshes the now-playing state;
     * mainPlayerController.release in onDestroy undoes the binding.
     */
    fun initMainPlayer() {
        mainPlayerController.init(this)
        viewModel.updateNowPlaying()
    }

    /**
     * Runs MobileAds.initialize on an IO-dispatcher coroutine so it does not block the main
     * thread. The scope is a new CoroutineScope rather than lifecycleScope, so the job is not
     * cancelled with the activity.
     */
    fun initializeMobileAds() {
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MainActivity)
        }
    }

    /**
     * cancel(false) lets a running updateStreamStatus call finish and only stops later runs. Does
     * nothing when no task has been scheduled yet.
     */
    fun cancelStreamStatusTask() {
        streamStatusTask?.cancel(false)
    }

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        initializeMobileAds()
        // The binding must exist before configureSystemBars, the navigation listener,
        // showMiniPlayer and the ad callbacks, all of which read it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        registerBackPressHandler()
        initMainPlayer()

        // Each back-stack change re-evaluates whether Firebase in-app messages may be shown for
        // the fragment now visible.
        supportFragmentManager.addOnBackStackChangedListener {
            updatePremiumPermissionState()
        }

        viewModel.apply {

            setCrashliticsPseudoId(this@MainActivity)
            setCrashlyticsUserId()

            observeUnauthorizedPodcastAccess(this@MainActivity)

            // Registering the listener with the activity ties it to the activity lifecycle, so it
            // is removed when the activity stops. The result is only logged.
            FirebaseAuth.getInstance().signInAnonymously()
                .addOnCompleteListener(this@MainActivity) {
                    onSignInComplete(it)
                }
        }

        configureSystemBars()

        // LOG EVENTS - APP OPEN
        analyticsInteractor.logEvent(this, "app_open")

        viewModel.apply {
            savePushToken(this@MainActivity)
            saveInstallationFirebaseToken()
        }

        // Set before the first fragment is added and before selectNavigationItem, so the
        // programmatic selection below reaches onNavigationItemSelected.
        binding.navigation.setOnItemSelectedListener(this)

        // Both branches add a dashboard fragment. With the MyTok option on, selecting the profile
        // item then replaces it with the profile tab through onNavigationItemSelected and
        // replaceFragment.
        if (viewModel.getMyTokAsMainScreen()) {
            supportFragmentManager.beginTransaction().add(R.id.container, createDashboardFragment()).commit()
            selectNavigationItem(R.id.navigation_profile)
        } else {
            supportFragmentManager.beginTransaction().add(R.id.container, createDashboardFragment()).commit()
        }
        // Marks splash data as loaded for observers of the shared SplashViewModel.
        splashViewModel.isDataLoaded.value = true
        // Notification extras of the launching intent are routed before the mini player and ads
        // are set up.
        handleNotificationTarget(intent?.extras)
        showMiniPlayer()
        // Gives AdsHelper callbacks that hide the bottom bar and show the full-screen loader, and
        // the reverse.
        adsHelper.apply {
            showLoader = { showLoaderView() }
            hideLoader = { hideLoaderView() }
        }

        // repeatOnLifecycle restarts the block each time the activity returns to RESUMED, so the
        // consent check runs on every resume, not just once.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                consentManagementPlatformHelper.showConsentIfAvailable(this@MainActivity)
            }
        }

        // The subscription result feeds the ad setup: onSubscriptionFetched then watches the ad
        // flag. A RuntimeException is passed to AppLogger.logError even on this success path.
        viewModel.fetchSubscription(this).observeOnce(this) {
            AppLogger.logError(TAG, RuntimeException("fetchSubscriptionsInfo: callback success"))
            onSubscriptionFetched(it)
        }
        finalizeSetup()
        // observeOnceForever takes no lifecycle owner, so the purchase-history result is handled
        // even if the activity has stopped. Only errors lead to any action.
        viewModel.saveMobilePurchaseHistory().observeOnceForever {
            onPurchaseHistoryResult(it)
        }
        fetchSubscriptionsInfo()

        viewModel.setupFileSystem()

        // Posted to the navigation view, so the intent URI is handled on a later main-thread pass,
        // after onCreate returns.
        binding.navigation.post { handleIntentData() }

        handleDeepLinkExtra(intent?.extras)

        viewModel.downloadPodcastsUpdateStates(this)

        requestNotificationPermissions()

        dashboardViewModel.scheduleStreamStatus(this, this)

        showPersonalizedConsentForm()

        viewModel.initUserCom(application)

        observePlayerErrors()
    }

    /**
     * Reads getIntent, which onNewIntent keeps current through setIntent.
     */
    private fun handleIntentData() {
        intent?.data?.let { deepLinkResolver.handleUri(it) }
    }

    /**
     * Shutting down the executor ends the thread that startStreamStatusTimer schedules on; the
     * player controller is released after the podcast uuid reset.
     */
    override fun onDestroy() {
        viewModel.apply { resetPodcastUuid() }
        mainPlayerController.release()
        streamStatusExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * The notification target is routed from the new intent first. setIntent then replaces
     * getIntent before the URI and the deep-link extra are handled, so a later handleIntentData
     * sees this intent.
     */
    override fun onNewIntent(intent: Intent) {
        handleNotificationTarget(intent.extras)
        super.onNewIntent(intent)
        setIntent(intent)
        intent.data?.let { deepLinkResolver.handleUri(it) }
        handleDeepLinkExtra(intent.extras)
    }

    /**
     * After a restore, the selected tab is forced back to profile or dashboard according to the
     * MyTok setting. Restored dialogs of the three listed classes are dismissed rather than shown
     * again.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (viewModel.getMyTokAsMainScreen()) {
            selectNavigationItem(R.id.navigation_profile)
        } else {
            selectNavigationItem(R.id.navigation_dashboard)
        }

        supportFragmentManager.fragments
            .filter {
                // Matched by simple class name, and ProfileDialog is compared as a literal string.
                // A match that is not a DialogFragment is skipped by the safe cast.
                it.javaClass.simpleName == "ProfileDialog" ||
                    it.javaClass.simpleName == CustomDialogFragment::class.simpleName ||
                    it.javaClass.simpleName == PodcastBottomSheet::class.simpleName
            }
            .forEach {
                (it as? DialogFragment)?.dismiss()
            }
    }

    /**
     * When logger.isBrivoRa is set, the flag and both failed-podcast fields are cleared and
     * playback is paused, so that state affects a single resume.
     */
    override fun onResume() {
        super.onResume()
        dashboardViewModel.backFromBackground()
        if (logger.isBrivoRa) {
            logger.apply {
                isBrivoRa = false
                failedPodcastId = null
                failedPodcastName = null
            }
            viewModel.pause()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Counterpart of backFromBackground in onResume.
        dashboardViewModel.goToBackground()
        // Saved state larger than maxSavedStateKb is dropped
        val bundleSize = measureBundleSize(outState)
        // Example: a bundle that parcels to 310000 bytes exceeds 307200 and is cleared completely,
        // so none of its state, fragment state included, comes back on restore.
        if (bundleSize > maxSavedStateKb * 1024) {
            outState.clear()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with cancelStreamStatusTask in onStop, so stream status is polled only while the
        // activity is started.
        startStreamStatusTimer()
    }

    override fun onStop() {
        super.onStop()
        cancelStreamStatusTask()
    }

    /**
     * The JvmName keeps this private getter from clashing on the JVM with the public
     * getBottomNavigation function, which returns the same view.
     */
    @get:JvmName("getBottomNavigationView")
    private val bottomNavigation: BottomNavigationView
        get() = binding.navigation

    fun getBottomNavigation(): BottomNavigationView = binding.navigation

    /**
     * Reuses a fragment already attached to R.id.mini_player, as after recreation, and only
     * creates and adds a MiniPlayerFragment when none is found. A hidden one is shown again.
     */
    private fun showMiniPlayer() {
        binding.miniPlayer.visibility = View.VISIBLE
        var miniPlayerFragment = supportFragmentManager.findFragmentById(R.id.mini_player)
        if (miniPlayerFragment == null) {
            miniPlayerFragment = MiniPlayerFragment()
        }
        if (!miniPlayerFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.mini_player, miniPlayerFragment).commit()
        } else if (miniPlayerFragment.isHidden) {
            supportFragmentManager.beginTransaction().show(miniPlayerFragment).commit()
        }
    }

    /**
     * The five known items return true so the bar marks them selected. Any other id is logged and
     * returns false, and the bar keeps its previous selection.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.navigation_dashboard -> {
                // A new DashboardFragment is built for every dashboard selection, unlike the other
                // tabs.
                showFragment(createDashboardFragment(), OriginScreen.DASHBOARD)
                true
            }
            R.id.navigation_podcasts -> {
                showFragment(scheduleFragment, OriginScreen.SCHEDULE)
                true
            }
            R.id.navigation_profile -> {
                // No OriginScreen is passed, so showFragment logs no screen view for the profile
                // tab.
                showFragment(profileFragment)
                true
            }
            R.id.navigation_search -> {
                showFragment(searchFragment, OriginScreen.SEARCH)
                true
            }
            R.id.navigation_series -> {
                showFragment(programsFragment, OriginScreen.PROGRAMS)
                true
            }
            else -> {
                Log.w(TAG, "onNavigationItemSelected unsupported id for ${item.title}")
                false
            }
        }
    }

    private fun handleDeepLinkExtra(extras: Bundle?) {
        // A null bundle or a missing key both give an empty string, and nothing is parsed then.
        val link = extras?.getString(DEEP_LINK_URL, "") ?: ""
        if (link != "") {
            deepLinkResolver.handleUri(Uri.parse(link))
        }
    }

    /**
     * Turns off light status-bar appearance, so the icons are light. Top insets go to the main
     * layout, since the activity draws edge to edge.
     */
    private fun configureSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        binding.mainLayout.applyTopInsets()
    }

    private fun fetchSubscriptionsInfo() {
        // The result is observed once and ignored.
        viewModel.fetchSubscriptionsInfo(this).observeOnce(this) {
        }
    }

    /**
     * Handle of the repeating status job; startStreamStatusTimer replaces it and onStop cancels
     * it.
     */
    private var streamStatusTask: ScheduledFuture<*>? = null

    /**
     * A single thread means updateStreamStatus calls never overlap, and they run off the main
     * thread.
     */
    private val streamStatusExecutor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Cancels any earlier task first, so repeated onStart calls keep one schedule. The first run
     * is immediate (delay 0), and the next starts 120 seconds after each run ends: a run that
     * finishes at t=5s is followed by one at t=125s.
     */
    private fun startStreamStatusTimer() {
        cancelStreamStatusTask()
        streamStatusTask = streamStatusExecutor.scheduleWithFixedDelay({
            dashboardViewModel.updateStreamStatus()
        }, 0L, 120L, TimeUnit.SECONDS)
    }

    private fun showLoaderView() {
        bottomNavigation.visibility = View.GONE
        binding.fullScreenLoader.visibility = View.VISIBLE
    }

    fun hideLoaderView() {
        bottomNavigation.visibility = View.VISIBLE
        binding.fullScreenLoader.visibility = View.GONE
    }

    /**
     * getLoginMessage takes a success callback and an empty failure callback. On success,
     * showLoginScreenIfNeeded runs only on the first call per activity.
     */
    fun checkLoginMessage() {
        viewModel.getLoginMessage(
            {
                if (!loginShown) {
                    viewModel.showLoginScreenIfNeeded(this, it)
                    loginShown = true
                }
            },
            {
            }
        )
    }

    /**
     * Every call first passes the extras to sendUserComNotification, then routes by the "target"
     * extra. Each known target navigates and returns. Any other value, including none, falls back
     * to the "link" extra, which opens SplashActivity with that URI, or else logs an error.
     * Example: target "search" selects the search tab through the bar, while no target and a blank
     * link log "Unsupported target: null".
     */
    fun handleNotificationTarget(extras: Bundle?) {
        sendUserComNotification(extras)
        when (val target = extras?.getString(TARGET)) {
            TARGET_ACCOUNT_SETTINGS -> {
                viewModel.navigateToAccountSetting(this)
                return
            }
            TARGET_LOGIN -> {
                when {
                    // A logged-in user goes to account settings instead of the login screen.
                    viewModel.isUserLoggedIn() -> viewModel.navigateToAccountSetting(this)
                    else -> viewModel.navigateToLogin(this)
                }
                return
            }
            TARGET_EXTERNAL_LINK -> {
                extras?.getString(NOTIFICATION_URL)?.let {
                    viewModel.openBrowser(it, this)
                }
                return
            }
            TARGET_DEVICE_ID_SETTINGS -> {
                viewModel.navigateToDeviceIdSetting(this)
                return
            }
            TARGET_PROFILE_MY_TOK -> {
                selectNavigationItem(R.id.navigation_profile)
                // Selecting the item first makes profileFragment the shown tab; index 1 then opens
                // its MyTok tab.
                profileFragment.navigateToTab2(MY_TOK_TAB_POSITION)
                return
            }
            TARGET_RADIO -> {
                viewModel.navigateToRadio(this)
                return
            }
            TARGET_SALES_SCREEN -> {
                viewModel.navigateToSelling(this)
                return
            }
            TARGET_SEARCH -> {
                selectNavigationItem(R.id.navigation_search)
                return
            }
            TARGET_SERIES -> {
                selectNavigationItem(R.id.navigation_series)
                return
            }
            TARGET_SETTINGS -> {
                viewModel.navigateToSettings(this)
                return
            }
            TARGET_PODCAST_PLAYER -> {
                // A missing podcast_id becomes an empty string and is still passed on.
                val id = extras?.getString(PODCAST_ID).orEmpty()
                viewModel.navigateToPodcastDetails(id, activity = this)
                return
            }
            else -> {
                val link = extras?.getString(LINK)
                if (link != null && !link.isBlank()) {
                    openSplashWithLink(link)
                } else {
                    Log.e(TAG, "Unsupported target: $target")
                }
            }
        }
    }

    private fun openSplashWithLink(link: String) {
        Log.d(TAG, "received link: $link and launch SplashActivity")
        // Starts SplashActivity in a new task with the link as data; this activity stays where it
        // is.
        val intent = Intent(this, SplashActivity::class.java)
        intent.data = Uri.parse(link)
        intent.flags = FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun onSubscriptionFetched(subscriptionOfferCondition: SubscriptionOfferCondition?) {
        // getShowAds is observed for the activity lifetime rather than once, so each new value
        // reruns onAdConfigLoaded and may load ads again.
        viewModel.getShowAds().observe(this) {
            onAdConfigLoaded(subscriptionOfferCondition, it)
        }
    }

    private fun onAdConfigLoaded(subscriptionOfferCondition: SubscriptionOfferCondition?, show: Boolean) {
        Log.d(TAG, "New ad config loaded")
        // The flag is copied into adsHelper before any load. A false value hides the ad container
        // and the full-screen loader.
        adsHelper.showAds = show
        if (show) {
            loadBannerAndInterstitial(subscriptionOfferCondition)
        } else {
            logger.info(TAG, "Ads not found")
            binding.addLayout.visibility = View.GONE
            hideLoaderView()
        }
    }

    /**
     * Banner and interstitial loads start together. Each successful load logs the subscription's
     * Firebase event, so one config can log it twice.
     */
    fun loadBannerAndInterstitial(subscriptionOfferCondition: SubscriptionOfferCondition?) {
        adsHelper.loadBannerAdd(
            AD_UNIT_ID_BANNER,
            binding.addLayout,
            this,
            { onBannerLoaded(subscriptionOfferCondition) },
            { onBannerFailed() }
        )
        Log.d(TAG, "Ad config requires that we load interstitial. Doing it now.")
        adsHelper.setupInterstitialAd(
            AD_UNIT_ID_INTERSTITIAL,
            this
        ) {
            onInterstitialLoaded(subscriptionOfferCondition)
        }
    }

    private fun onBannerLoaded(subscriptionOfferCondition: SubscriptionOfferCondition?) {
        binding.addLayout.visibility = View.VISIBLE
        logSubscriptionEvent(subscriptionOfferCondition)
    }

    private fun onBannerFailed() {
        binding.addLayout.visibility = View.GONE
    }

    private fun onInterstitialLoaded(subscriptionOfferCondition: SubscriptionOfferCondition?) {
        logSubscriptionEvent(subscriptionOfferCondition)
    }

    /**
     * Only a condition with a firebaseEvent produces a tracking event; a null condition or event
     * logs nothing.
     */
    private fun logSubscriptionEvent(subscriptionOfferCondition: SubscriptionOfferCondition?) {
        val subscriptionEvent = subscriptionOfferCondition?.firebaseEvent
        if (subscriptionEvent != null) {
            Log.d(TAG, "Log event: $subscriptionEvent")
            logTrackingEventInteractor.logFirebaseEvent(subscriptionEvent)
        }
    }

    fun openMyTokTab() {
        selectNavigationItem(R.id.navigation_profile)
        // MY_TOK_TAB_POSITION is 1 and PROFILE_TAB_POSITION is 0 in the profile fragment's tabs.
        profileFragment.navigateToTab2(MY_TOK_TAB_POSITION)
    }

    fun openProfileTab() {
        selectNavigationItem(R.id.navigation_profile)
        profileFragment.navigateToTab2(PROFILE_TAB_POSITION)
    }

    /**
     * Entry point for other screens. A fragment outside the five tab classes is pushed onto the
     * back stack under backStackName, and no screen view is logged.
     */
    fun openFragment(fragment: Fragment, backStackName: String?) {
        showFragment(fragment, backStackName = backStackName)
    }

    /**
     * A tab fragment replaces the container and clears the back stack, while any other fragment is
     * pushed onto the back stack. adsHelper.openScreen first receives a per-tab name, and
     * originScreen, when given, is logged as a screen view.
     */
    private fun showFragment(fragment: Fragment, originScreen: OriginScreen? = null, backStackName: String? = null) {
        val isMainTab = fragment is DashboardFragment ||
            fragment is ScheduleFragment ||
            fragment is ProgramsFragment ||
            fragment is ProfileFragment ||
            fragment is SearchFragment
        when (fragment) {
            is DashboardFragment -> adsHelper.openScreen("n7.DashboardFragment")
            is ScheduleFragment -> adsHelper.openScreen("ScheduleFragment")
            is ProgramsFragment -> adsHelper.openScreen("ProgramsFragment")
            is ProfileFragment -> adsHelper.openScreen("ProfileFragment")
            is SearchFragment -> adsHelper.openScreen("SearchFragment")
        }
        when {
            !isMainTab -> addFragmentToBackStack(fragment, backStackName)
            else -> replaceFragment(fragment)
        }
        originScreen?.also { analyticsInteractor.logScreenView(this, it) }
    }

    private fun replaceFragment(fragment: Fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so a tab switch drops any
        // detail screens pushed before it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun addFragmentToBackStack(fragment: Fragment, backStackName: String?) {
        val xtx = supportFragmentManager
        // A commit after onSaveInstanceState throws IllegalStateException, so the transaction is
        // skipped when state is saved or the activity is below STARTED. In that case the fragment
        // is not shown.
        if (!xtx.isStateSaved && lifecycle.currentState >= Lifecycle.State.STARTED) {
            xtx.beginTransaction()
                .addToBackStack(backStackName)
                .replace(android.R.id.content, Fragment())
                .replace(R.id.container, fragment)
                .replace(android.R.id.content, Fragment(), backStackName)
                .commit()
        }
    }

    // In-app messages are shown only to users without premium permissions, outside excluded screens
    private fun updatePremiumPermissionState() {
        if (viewModel.getPremiumPermissionsDenied()) {
            // Example: with premium permissions denied and a visible fragment whose simple name is
            // not in ExcludedFragments.fragmentNames, messages are unsuppressed. If permissions
            // are not denied, they stay suppressed.
            val visibleFragmentName = supportFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName
            if (visibleFragmentName !in ExcludedFragments.fragmentNames) {
                Firebase.inAppMessaging.setMessagesSuppressed(false)
                return
            }
        }
        Firebase.inAppMessaging.setMessagesSuppressed(true)
    }

    /**
     * Order: the search fragment's own handling, then viewModel.onBackPressed, then popping one
     * back-stack entry. At the root, with the callback enabled, the activity finishes.
     */
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        if (bottomNavigation.selectedItemId == R.id.navigation_search) {
            // On the search tab the fragment handles the press first; true means it consumed it.
            if ((searchFragment as? IOnBackPressed)?.onBackPressed() == true)
                return
        }
        if (viewModel.onBackPressed(this)) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            if (!callback.isEnabled) {
                callback.isEnabled = true
                callback.handleOnBackPressed()
            } else {
                finish()
            }
        }
    }

    private fun scheduleScreenLogging() {
        // The 100 ms delay gives the asynchronous popBackStack time to apply before the visible
        // fragment is read.
        Handler(Looper.getMainLooper()).postDelayed(
            { logCurrentScreen() },
            100L
        )
    }

    private fun logCurrentScreen() {
        // Uses the last visible fragment. A class with no matching OriginScreen is logged as
        // DASHBOARD, and no visible fragment skips logging.
        val fragment = supportFragmentManager.fragments.lastOrNull { it.isVisible } ?: return
        val fragmentClass = fragment.javaClass
        analyticsInteractor.logScreenView(this, OriginScreen.entries.firstOrNull { it.fragmentClass == fragmentClass } ?: OriginScreen.DASHBOARD)
        screenTracker.recordScreen(this, fragmentClass)
    }

    private fun observePlayerErrors() {
        lifecycleScope.launch {
            // collectLatest cancels handling of the previous event when a new one arrives, and
            // collection ends with lifecycleScope when the activity is destroyed.
            viewModel.getErrorPlayerEvents().collectLatest {
                when (it) {
                    PlayerEvent.Idle -> {
                        checkLock()
                    }
                    is PlayerEvent.Error -> {
                        handlePlaybackError(it.exception)
                    }
                }
            }
        }
    }

    /**
     * Only the listed IO and network codes lead to the lock check and a possible toast. Other
     * errors of a podcast open the player error dialog (BrivoRaDialog) with the failed item.
     */
    private fun handlePlaybackError(cause: PlaybackException) {
        when (cause.errorCode) {
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION,
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
            -> {
                checkLock()
            }
            else -> {
                Log.e(TAG, "player error ${cause.message}")
                // No dialog for radio, for no current media item, or once state is saved, since
                // the dialog goes through the fragment manager.
                mainPlayerController.currentMediaItem()?.takeUnless { mainPlayerController.isRadio() || supportFragmentManager.isStateSaved }?.let {
                    viewModel.navigateToErrorPlayerDialog(it.mediaId, it.mediaMetadata.title.toString(), supportFragmentManager)
                }
            }
        }
    }

    private fun checkLock() {
        // Each call adds a new observer to the returned LiveData. A locked player suppresses the
        // toast; otherwise the no-connection toast appears.
        mainPlayerController.checkLock().observe(
            this
        ) {
            when {
                it -> showNoConnectionToast(isPlayerLocked = true)
                else -> showNoConnectionToast(isPlayerLocked = false)
            }
        }
    }

    /**
     * Collects only the missing permissions: BLUETOOTH_CONNECT from Android 12 (S) and
     * POST_NOTIFICATIONS from Android 13 (TIRAMISU). Requests them together under request code
     * 1001, and makes no request when the list is empty.
     */
    private fun requestNotificationPermissions() {
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PERMISSION_GRANTED) {
                permissions.add("android.permission.BLUETOOTH_CONNECT")
            }
        }
        if (ContextCompat.checkSelfPermission(
                this,
                POST_NOTIFICATIONS
            ) != PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            permissions.add(POST_NOTIFICATIONS)
        }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 1001)
        }
    }

    private fun showPersonalizedConsentForm() {
        // On a consent-form error, the code and message go to Crashlytics and the debug log; a
        // null error prints "null" in both.
        consentManagementPlatformHelper.setUpAdPersonalizedConsentsForm(this, false) {
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException(
                    "Error in Welcome showPersonalizedConsentForm message|errorCode:${it?.errorCode}|${it?.message}|"
                )
            )
            AppLogger.debug(
                "n7.WelcomeScreen",
                "Error in Welcome showPersonalizedConsentForm message|errorCode:" +
                    "${it?.errorCode}|${it?.message}|"
            )
        }
    }

    private fun showNoConnectionToast(isPlayerLocked: Boolean) {
        // A locked player gets no toast, only a debug log.
        if (isPlayerLocked) {
            Log.d(TAG, "Skip toast when player is locked")
            return
        }

        val toast = ToastHelper.showNormalToast(
            this,
            getString(R.string.error_no_connection),
            Toast.LENGTH_LONG
        )
        toast.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result from inAppResult stops the call before super; null or false falls through.
        if (inAppResult?.invoke(requestCode, resultCode, data) == true) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps each DeepLinkHandler callback to the matching MainViewModel navigation. Only the
     * buy-subscription link logs an analytics event first.
     */
    private inner class DeepLinkNavigator : DeepLinkHandler {

        override fun handleProfile() = viewModel.navigateToProfile(this@MainActivity)

        override fun handleDashboard() = viewModel.navigateToDashboard(this@MainActivity)

        override fun handleSeries() = viewModel.navigateToSeries(this@MainActivity)

        override fun handleKeycloak(type: String) = viewModel.navigateToKeycloak(this@MainActivity, type)

        override fun handleSettings() = viewModel.navigateToSettings(this@MainActivity)

        override fun handleAccount() = viewModel.navigateToAccountSetting(this@MainActivity)

        override fun handleSearch() = viewModel.navigateToSearchTab(this@MainActivity)

        override fun handleDeviceId() = viewModel.navigateToDeviceIdSetting(this@MainActivity)

        override fun handleRadioLink() = viewModel.navigateToRadio(this@MainActivity)

        override fun handleBuySubscriptionLink() {
            analyticsInteractor.logEvent(this@MainActivity,
                "BUTTON_CLICK_POPUP_UPSELL_BUY")
            viewModel.navigateToSelling(this@MainActivity)
        }

        override fun schedule() = viewModel.navigateToScheduleTab(this@MainActivity)

        override fun handleHelpdeskLink() = viewModel.sendEmailToHelpdesk(
            R.string.email_technical_message_subject,
            R.string.label_describe_problem,
            this@MainActivity
        )

        override fun externalLink(url: String) {
            viewModel.openBrowser(url, this@MainActivity)
        }

        override fun playPodcast(podcastId: String) {
            Log.d(TAG, "playPodcast $podcastId")
            // An empty string is passed as the second argument to navigateToPlayer.
            viewModel.navigateToPlayer(podcastId, "", this@MainActivity)
        }

        override fun handlePodcastDetailsLink(podcastId: String) {
            Log.d(TAG, "navigate to podcast $podcastId")
            viewModel.navigateToPodcastDetails(podcastId, activity = this@MainActivity)
        }

        override fun login() {
            viewModel.navigateToLogin(this@MainActivity)
        }

        override fun handleProgramDetailsLink(programId: String) {
            Log.d(TAG, "navigate to program $programId")
            viewModel.navigateToProgramDetails(programId, this@MainActivity)
        }
    }

    /**
     * Resolved directly, with this activity as the Kodein context.
     */
    private fun createAnalyticsInteractor(): FirebaseAnalyticsInteractor =
        appDI.direct.on(this).instance()

    private fun createUnlockStreamViewModel(): UnlockStreamViewModel = appDI.direct.instance()

    /**
     * retainInstance keeps an attached instance across configuration changes instead of recreating
     * it.
     */
    private fun createSearchFragment() = SearchFragment().apply { retainInstance = true }

    private fun createScheduleFragment() = ScheduleFragment().apply { retainInstance = true }

    private fun createProgramsFragment() = ProgramsFragment().apply { retainInstance = true }

    private fun createProfileFragment() = ProfileFragment().apply { retainInstance = true }

    fun createDashboardFragment() = DashboardFragment().apply { retainInstance = true }

    /**
     * Registered with this activity as lifecycle owner, so it only receives presses while the
     * activity is started. While the ads preload is visible, presses are swallowed and no screen
     * is logged.
     */
    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    if (adsViewModel.isPreloadVisible()) {
                        return
                    }
                    handleBackPressed(this)
                    scheduleScreenLogging()
                }
            }
        )
    }

    companion object {

        private const val TAG = "n7.MainActivity"

        private const val AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID"
        private const val AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"

        /**
         * Extra keys read by handleDeepLinkExtra, handleNotificationTarget and
         * sendUserComNotification.
         */
        private const val DEEP_LINK_URL = "EXTRA_DEEP_LINK_URL"
        private const val TARGET = "target"
        private const val LINK = "link"
        private const val NOTIFICATION_URL = "url"
        private const val PODCAST_ID = "podcast_id"
        private const val TITLE = "title"
        private const val MESSAGE_BODY = "message"
        private const val GOOGLE_MESSAGE_ID = "google.message_id"

        /**
         * Values of the "target" extra matched in handleNotificationTarget.
         */
        private const val TARGET_SALES_SCREEN = "sales_screen"
        private const val TARGET_RADIO = "radio_player"
        private const val TARGET_ACCOUNT_SETTINGS = "settings_my_account"
        private const val TARGET_SEARCH = "search"
        private const val TARGET_SERIES = "series"
        private const val TARGET_DEVICE_ID_SETTINGS = "settings_device_id"
        private const val TARGET_PROFILE_MY_TOK = "my_tok_watched"
        private const val TARGET_EXTERNAL_LINK = "external_link"
        private const val TARGET_LOGIN = "login"
        private const val TARGET_SETTINGS = "settings"
        private const val TARGET_PODCAST_PLAYER = "podcast_player"

        /**
         * Tab indices passed to ProfileFragment.navigateToTab2.
         */
        private const val MY_TOK_TAB_POSITION = 1
        private const val PROFILE_TAB_POSITION = 0
    }

    /**
     * Sends only when a non-blank title exists; the message body and message id may be null.
     */
    private fun sendUserComNotification(extras: Bundle?) {
        if (extras != null) {
            val title = extras.getString(TITLE)
            if (title != null && !title.isBlank()) {
                viewModel.sendUserComNotificationEvent(
                    UserComNotificationData(
                        extras.getString(TITLE),
                        extras.getString(MESSAGE_BODY),
                        extras.getString(GOOGLE_MESSAGE_ID)
                    )
                )
            }
        }
    }

    /**
     * Only errors are recorded to Crashlytics, with their class, cause and message; successful
     * results are ignored.
     */
    private fun onPurchaseHistoryResult(resource: Resource<*>) {
        resource.error?.let {
            FirebaseCrashlytics.getInstance().recordException(
                Throwable("saveMobilePurchaseHistory error(${it.javaClass}): ${it.cause}, message: ${it.message}")
            )
        }
    }

    private fun onSignInComplete(task: Task<*>) {
        if (task.isSuccessful) {
            Log.d(TAG, "signInAnonymously:success")
        } else {
            Log.w(TAG, "signInAnonymously:failure", task.exception)
        }
    }

    /**
     * Setting selectedItemId fires onNavigationItemSelected, so this is how code switches tabs and
     * fragments.
     */
    private fun selectNavigationItem(itemNavigationId: Int) {
        bottomNavigation.selectedItemId = itemNavigationId
    }

    private fun finalizeSetup() {
        AppLogger.debug("n7.MainActivity", "finalizeSetup: start")
        // Observed once. After the configuration update, it registers the user, checks the login
        // message, stops a premium stream if needed and sets tracking user properties, in that
        // order.
        viewModel.updateConfiguration(this).observeOnce(this) {
            AppLogger.debug("n7.MainActivity", "finalizeSetup: updateConfiguration $it")
            viewModel.registerUserComUserIfNeeded()
            checkLoginMessage()
            viewModel.stopPremiumStreamIfNeeded(this)
            logTrackingEventInteractor.setUserProperties()
        }
    }

    /**
     * Writes the bundle into a pooled Parcel and returns its byte size. The finally block recycles
     * the parcel even when writing throws.
     */
    private fun measureBundleSize(bundle: Bundle?): Int {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(bundle)
            parcel.dataSize()
        } finally {
            parcel.recycle()
        }
    }
}
