/*
 * Gives MainActivity one object for its start-up and navigation work, passing almost every call on
 * to an injected repository, interactor or the view router. Navigation that may be requested
 * before the activity is started goes through whenStarted, which holds it until the lifecycle
 * reaches STARTED. Several calls subscribe with observeForever or with Firebase task listeners and
 * write their results into the preferences. The ad visibility LiveData sits in a field that the
 * activity may swap for another source.
 */
package com.belmenix.tokfm.presentation.screen.main

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.brivora.BrivoRaDialog
import app.livedata.observeForeverOnce
import app.livedata.switchMap
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.entity.LoginMessage
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.entity.usercom.UserComEventNotificationOpen
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.TellaDexRepository
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.SaveMobilePurchaseHistoryInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.billing.CheckSubscriptionInteractor
import com.belmenix.tokfm.domain.interactor.billing.GetSubscriptionOffer
import com.belmenix.tokfm.domain.interactor.billing.PaymentHistoryInteractor
import com.belmenix.tokfm.domain.interactor.playlist.StopPremiumStream
import com.belmenix.tokfm.domain.interactor.podcasts.GetNowPlayingInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.PodcastRecoverFeature
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.selling.LoginSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import reporting.ErrorReporter
import resource.Resource

/**
 * The main screen's view model: navigation through the view router, start-up configuration,
 * subscriptions, push and Crashlytics ids and UserCom.
 */
class MainViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val prefs: Preferences,
    private val profileRepository: ProfileRepository,
    private val configurateSessionFeature: ConfigurateSessionFeature,
    private val mainPlayerController: MainPlayerController,
    private val nowPlayingRepository: NowPlayingRepository,
    private val getNowPlayingInteractor: GetNowPlayingInteractor,
    private val remoteConfigUtils: RemoteConfigStrings,
    private val paymentHistoryInteractor: PaymentHistoryInteractor,
    private val getSubscriptionOffer: GetSubscriptionOffer,
    private val checkSubscriptionInteractor: CheckSubscriptionInteractor,
    private val saveMobilePurchaseHistoryInteractor: SaveMobilePurchaseHistoryInteractor,
    private val checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    private val stopPremiumStream: StopPremiumStream,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker,
    private val contactSupport: ContactSupport,
    private val fileManager: FileManager,
    private val podcastRecoverFeature: PodcastRecoverFeature,
    private val categoriesRepository: CategoriesRepository,
    private val tellaDexRepository: TellaDexRepository,
    private val getPodcastInteractor: GetPodcastInteractor,
) : RouterViewModel(viewRouter, errorHandler), MainViewModel {

    /**
     * Starts as the preferences' ad flag. setShowAds replaces the source and getShowAds returns
     * whichever is current, so observers attached earlier stay on the old LiveData.
     */
    private var showAds: LiveData<Boolean> = prefs.showAdsLiveData

    /**
     * Configuration errors go to the error handler on every emission.
     */
    override fun updateConfiguration(getDeviceIdPermissionDelegate: GetDeviceIdPermissionDelegate): LiveData<Resource<ConfigDto>> =
        configurateSessionFeature.configurate(getDeviceIdPermissionDelegate).also { config ->
            config.observeForever { resource -> resource?.error?.let { errorHandler.handle(it) } }
        }

    override fun getControllerReady(): LiveData<Boolean> = mainPlayerController.controllerReady

    override fun getShowAds(): LiveData<Boolean> = showAds

    override fun setShowAds(showAds: LiveData<Boolean>) {
        this.showAds = showAds
    }

    /**
     * MainActivity asks for screens from onCreate too (deep links, push targets), but it puts a
     * screen on its back stack only once started; until then the navigation waits.
     */
    private fun whenStarted(activity: Activity, navigate: () -> Unit) {
        // An activity that is not a LifecycleOwner cannot be waited on, so it navigates at once.
        val owner = activity as? LifecycleOwner
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            navigate()
        } else {
            // withStarted runs the block once the lifecycle reaches STARTED. The coroutine lives
            // in the activity's lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            owner.lifecycleScope.launch { owner.withStarted(navigate) }
        }
    }

    /**
     * The tab navigations here call the router directly, without waiting in whenStarted.
     */
    override fun navigateToProfile(activity: MainActivity) = viewRouter.navigateToProfile(activity)

    override fun navigateToScheduleTab(activity: MainActivity) = viewRouter.navigateToScheduleTab(activity)

    override fun navigateToSeries(activity: MainActivity) = viewRouter.navigateToSeries(activity)

    /**
     * Account settings, settings, program details, podcast details and device id settings wait in
     * whenStarted; the selling popup, login, browser and radio do not.
     */
    override fun navigateToAccountSetting(activity: Activity) = whenStarted(activity) { viewRouter.navigateToAccountSetting(activity) }

    override fun navigateToSelling(activity: Activity) = viewRouter.navigateToSellingPopup(activity)

    override fun navigateToLogin(activity: Activity) =
        viewRouter.navigateToLogin(activity, LoginSource.LoginOrigin.STANDARD)

    override fun navigateToSettings(activity: Activity) = whenStarted(activity) { viewRouter.navigateToSettings(activity) }

    /**
     * The subject goes on as a resource id, while the message is turned into text here with the
     * activity.
     */
    override fun sendEmailToHelpdesk(subject: Int, message: Int, activity: Activity) =
        contactSupport.sendEmailToHelpdesk(activity, subject, activity.getString(message))

    /**
     * The error dialog is created here from the title and message, and the router shows it through
     * the given fragment manager.
     */
    override fun navigateToErrorPlayerDialog(title: String, message: String, fragmentManager: FragmentManager) =
        viewRouter.navigateToErrorPlayer(BrivoRaDialog.newInstance(title, message), fragmentManager)

    override fun navigateToProgramDetails(id: String, activity: Activity) = whenStarted(activity) { viewRouter.navigateToProgram(id, activity) }

    /**
     * Only the id is known here; the details screen loads the podcast itself.
     */
    override fun navigateToPodcastDetails(id: String, isPremium: Boolean?, activity: ComponentActivity) {
        // A podcast built from the id alone is both the one-item playlist and the item to open,
        // with default playlist settings.
        val podcast = Podcast(id)
        whenStarted(activity) {
            viewRouter.navigateToPodcastDetails(arrayListOf(podcast), podcast, PlaylistSetting(), isPremium, activityContext = activity)
        }
    }

    override fun openBrowser(url: String, activity: Activity) = viewRouter.openBrowser(url, activity)

    override fun navigateToRadio(activity: Activity) = viewRouter.navigateToFreeRadioFromDeeplink(activity)

    override fun navigateToKeycloak(activity: MainActivity, url: String) = viewRouter.navigateToKeycloak(activity, url)

    override fun navigateToDashboard(activity: MainActivity) = viewRouter.navigateToDashboard(activity)

    /**
     * Plays the podcast with the given id; a podcast the user may not play opens the selling
     * screen instead.
     */
    override fun navigateToPlayer(id: String?, type: String?, activity: Activity) {
        // A null or empty id returns without looking anything up or navigating.
        if (id.isNullOrEmpty()) return
        // The gate sees the podcast as the app knows it by its id (as the details screen looks it
        // up), so its type decides; an id that is not found goes on as given.
        getPodcastInteractor.get(id).observeForeverOnce { known: Podcast? ->
            val podcast = known ?: Podcast(id)
            // The podcast found (or built from the id) is both the one-item playlist and the item
            // to start, with default settings. The router decides whether it may be played.
            viewRouter.checkPodcastAndNavigateToPodcastPlayer(
                arrayListOf(podcast),
                podcast,
                setting = PlaylistSetting(),
                activity = activity,
                onRejected = { viewRouter.navigateToSellingPopup(activity) }
            )
        }
    }

    override fun navigateToSearchTab(activity: MainActivity) = viewRouter.navigateToSearchTab(activity)

    override fun updateNowPlaying() {
        getNowPlayingInteractor.get()
    }

    override fun getLoginMessage(onMessage: (LoginMessage) -> Unit, onFailure: () -> Unit) =
        remoteConfigUtils.fetchLoginMessage(onMessage, onFailure)

    override fun getPremiumPermissionsDenied(): Boolean = profileRepository.premiumPermissionsDenied()

    override fun getMyTokAsMainScreen(): Boolean = prefs.myTokAsMainScreen

    /**
     * Without a purchase history no offer applies and null is emitted.
     */
    override fun fetchSubscription(context: Context): LiveData<SubscriptionOfferCondition?> =
        paymentHistoryInteractor.fetch(context).switchMap { info -> getSubscriptionOffer.get(info) }

    override fun fetchSubscriptionsInfo(context: Context): LiveData<Unit> =
        checkSubscriptionInteractor.fetchSubscriptionsAndUpdateProfile(context)

    /**
     * A player error becomes an Error event, and every stop to IDLE an Idle event.
     */
    override fun getErrorPlayerEvents(): Flow<PlayerEvent> = merge(
        mainPlayerController.errorFlow.map { PlayerEvent.Error(it) },
        mainPlayerController.playerState.asFlow().filter { it == PlayerState.IDLE }.map { PlayerEvent.Idle }
    )

    /**
     * A premium stream keeps playing only for a premium user.
     */
    override fun stopPremiumStreamIfNeeded(context: Context) {
        // A premium user's stream is left alone.
        if (!checkIfUserIsPremium.isPremium()) {
            stopPremiumStream.stop()
        }
    }

    override fun resetPodcastUuid() {
        prefs.podcastUuid = null
    }

    override fun saveInstallationFirebaseToken() {
        // The call is asynchronous: the id reaches the preferences only when the Firebase task
        // succeeds, and on failure the stored value stays as it was.
        FirebaseInstallations.getInstance().id.addOnSuccessListener { id -> prefs.firebaseInstallationId = id }
    }

    override fun saveMobilePurchaseHistory(): LiveData<Resource<Unit>> =
        saveMobilePurchaseHistoryInteractor.saveMobilePurchaseHistory()

    override fun savePushToken(context: Context) {
        // Writes to the same preference that PushMessagingService sets in onNewToken, so either
        // path updates the stored token. A failed task changes nothing.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> prefs.pushToken = token }
    }

    override fun setCrashlyticsUserId() {
        // Without a user id nothing is set, and the error reporter keeps whatever user id it had.
        profileRepository.userId?.let { ErrorReporter.getInstance().setUserId(it) }
    }

    override fun setCrashliticsPseudoId(context: Context) {
        // The analytics app-instance id is only written as a log line to the error reporter, not
        // set as its user id. A null id logs nothing.
        FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener { id ->
            id?.let { ErrorReporter.getInstance().log("pseudo_id: $it") }
        }
    }

    override fun navigateToDeviceIdSetting(activity: Activity) = whenStarted(activity) { viewRouter.navigateToDeviceIdSetting(activity) }

    override fun initUserCom(application: Application) = userComInteractor.initUserCom(application)

    override fun registerUserComUserIfNeeded() {
        // Only a logged-in user with a known id is registered as a UserCom customer.
        if (profileRepository.isUserLoggedIn()) {
            profileRepository.userId?.let { userComInteractor.registerUserComCustomer(it) }
        }
    }

    override fun sendUserComNotificationEvent(notificationData: UserComNotificationData) =
        userComInteractor.sendEvent(UserComEventNotificationOpen(notificationData, screenTracker))

    override fun setupFileSystem() {
        // Creates the default storage directory with any missing parents. Nothing happens when the
        // file manager returns no storage.
        fileManager.getDefaultStorage()?.mkdirs()
    }

    override fun clearCategories() = categoriesRepository.delete()

    override fun clearTellaDex() = tellaDexRepository.delete()

    override fun isUserLoggedIn(): Boolean = profileRepository.isUserLoggedIn()

    /**
     * Shown to a logged-out user at most count times, and not again within dayInterval days of
     * the last skip.
     */
    override fun showLoginScreenIfNeeded(activity: Activity, loginMessage: LoginMessage) {
        // Worked example: with count 3 and skipLoginCount 3 the screen is never shown again. A
        // logged-in user never sees it.
        if (isUserLoggedIn() || prefs.skipLoginCount >= loginMessage.count) return
        // A stored date that does not parse as an ISO yyyy-MM-dd date counts as absent, so it does
        // not hold the screen back.
        val lastDate = prefs.lastLoginDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        // Whole days from the last date to today: 6 days with a dayInterval of 7 keeps the screen
        // hidden, while 7 days lets it show.
        if (lastDate != null && ChronoUnit.DAYS.between(lastDate, LocalDate.now()) < loginMessage.dayInterval) return
        // The message text is stored in the preferences before the login screen is opened.
        prefs.loginMessage = loginMessage.message
        viewRouter.navigateToLogin(activity, LoginSource.LoginOrigin.STANDARD)
    }

    override fun pause() = mainPlayerController.pause()

    override fun downloadPodcastsUpdateStates(activity: Activity) = podcastRecoverFeature.recoverLostPodcasts(activity)

    /**
     * A null activity returns false without asking the router.
     */
    override fun onBackPressed(activity: AppCompatActivity?): Boolean =
        activity != null && viewRouter.onBackPressed(activity)

    /**
     * A podcast refused by the server opens the selling screen once per refusal.
     */
    override fun observeUnauthorizedPodcastAccess(activity: Activity) {
        // Nothing is observed for an activity that is not a LifecycleOwner. Otherwise the observer
        // is bound to the activity's lifecycle.
        val owner = activity as? LifecycleOwner ?: return
        nowPlayingRepository.unauthorizedPodcastAccess.observe(owner) { unauthorized ->
            if (unauthorized == true) {
                // The flag is set back to false before navigating. The observer's next call then
                // receives false and does nothing, so each true value opens the popup once.
                nowPlayingRepository.unauthorizedPodcastAccess.value = false
                viewRouter.navigateToSellingPopup(activity)
            }
        }
    }
}
