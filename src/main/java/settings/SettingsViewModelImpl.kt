/*
 * Backs the settings screen: each setter writes a Preferences value, and most also notify another
 * component such as analytics, Firebase messaging, the player controller or the playlist reloader.
 * Getters hand out LiveData objects taken from Preferences when the view model is built, so the
 * screen observes stored values, with diagnostic mode as the one value also cached in a field.
 * Setters that log analytics compare the new value with the stored one before writing it, so that
 * comparison must stay ahead of the write. Navigation and the support email are passed on to
 * viewRouter and contactSupport.
 */
package settings

import android.app.Activity
import androidx.fragment.app.Fragment
import app.livedata.observeForever
import reporting.ErrorReporter
import resource.Resource
import com.google.firebase.messaging.FirebaseMessaging
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.SaveMobilePurchaseHistoryInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.player.ReloadPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.ClearHistoryInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import com.belmenix.tokfm.presentation.screen.main.settings.SettingsViewModel
import fm.tokfm.android.R

class SettingsViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val prefs: Preferences,
    private val saveMobilePurchaseHistoryInteractor: SaveMobilePurchaseHistoryInteractor,
    private val contactSupport: ContactSupport,
    private val clearHistoryInteractor: ClearHistoryInteractor,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
    private val mainPlayerController: MainPlayerController,
    private val reloadPlaylistInteractor: ReloadPlaylistInteractor
) : RouterViewModel(viewRouter, errorHandler), SettingsViewModel {

    /**
     * Each LiveData is fetched from prefs once; the getters below return these same instances.
     */
    private val notificationsEnabledLiveData = prefs.notificationsEnabledLiveData
    private val playOnlyOverWifiLiveData = prefs.playOnlyOverWifiLiveData
    private val downloadOnlyOverWifiLiveData = prefs.downloadOnlyOverWifiLiveData
    private val myTokAsMainScreenLiveData = prefs.myTokAsMainScreenLiveData
    private val shouldOmitHistoricalPodcastsLiveData = prefs.shouldOmitHistoricalPodcastsLiveData
    private val diagnosticModeLiveData = prefs.diagnosticModeLiveData
    /**
     * Snapshot taken at construction; getDiagnosticMode reads only this field, so a change to
     * prefs.diagnosticMode made elsewhere is not seen here, while setDiagnosticMode keeps both in
     * step.
     */
    private var diagnosticMode: Boolean = prefs.diagnosticMode

    override fun getDiagnosticModeLiveData() = diagnosticModeLiveData

    override fun getDiagnosticMode(): Boolean = diagnosticMode

    override fun setDiagnosticMode(diagnosticModeEnabled: Boolean) {
        diagnosticMode = diagnosticModeEnabled
        prefs.diagnosticMode = diagnosticModeEnabled
    }

    override fun getDeviceId(): String {
        // Falls back to "-1" when no device id is stored.
        return prefs.deviceId ?: "-1"
    }

    override fun getIsTestServer(): Boolean {
        return prefs.isTestServer
    }

    override fun getDownloadOnlyOverWifi() = downloadOnlyOverWifiLiveData

    override fun getMyTokAsMainScreen() = myTokAsMainScreenLiveData

    override fun getNotificationsEnabled() = notificationsEnabledLiveData

    override fun getPlayOnlyOverWifi() = playOnlyOverWifiLiveData

    override fun getShouldOmitHistoricalPodcasts() = shouldOmitHistoricalPodcastsLiveData

    override fun clearRemainingTimeHistory() {
        clearHistoryInteractor.clear()
    }

    override fun navigateToAccountSetting(activity: Activity) {
        viewRouter.navigateToAccountSetting(activity)
    }

    override fun navigateToDeviceIdSetting(activity: Activity) {
        viewRouter.navigateToDeviceIdSetting(activity)
    }

    override fun navigateToFAQ(activity: Activity) {
        // Opens a fixed FAQ address in a browser rather than routing to an in-app screen.
        viewRouter.openBrowser("https://podcasts.example/faq", activity)
    }

    override fun navigateToFileManagementSetting(activity: Activity) {
        viewRouter.navigateToFileManagementSetting(activity)
    }

    override fun navigateToSoundSetting(activity: Activity) {
        viewRouter.navigateToSoundSetting(activity)
    }

    override fun saveMobilePurchaseHistory() {
        // Every Resource the interactor emits reaches logPurchaseHistoryError, which records only
        // those carrying an error.
        saveMobilePurchaseHistoryInteractor.saveMobilePurchaseHistory().observeForever {
            logPurchaseHistoryError(it)
        }
    }

    override fun sendTechnicalEmailToHelpdesk(activity: Activity) {
        val description = activity.getString(R.string.label_describe_problem)
        contactSupport.sendEmailToHelpdesk(
            activity,
            R.string.email_technical_message_subject,
            description
        )
    }

    override fun setDownloadOnlyOverWiFi(fragment: Fragment, onlyOverWifi: Boolean) {
        // Only a false-to-true change is logged; switching off or resending the stored value logs
        // nothing, and the pref is written in every case.
        if (prefs.downloadOnlyOverWifi != onlyOverWifi) {
            if (onlyOverWifi) {
                firebaseAnalyticsInteractor.logEvent(
                    fragment = fragment,
                    event = "WIFI_DOWNLOAD_SWITCH_ON",
                    value = "SETTINGS",
                    paramName = "WIFI"
                )
            }
        }
        prefs.downloadOnlyOverWifi = onlyOverWifi
    }

    override fun setMyTokAsMainScreen(myTokAsMainScreen: Boolean) {
        prefs.myTokAsMainScreen = myTokAsMainScreen
    }

    override fun setNotificationsEnabled(fragment: Fragment, notificationsEnabled: Boolean) {
        // Auto-init gets the new flag on every call, even when the pref is unchanged, and the
        // token is deleted only when disabling.
        FirebaseMessaging.getInstance().setAutoInitEnabled(notificationsEnabled)
        if (!notificationsEnabled) {
            FirebaseMessaging.getInstance().deleteToken()
        }

        // The pref write and the analytics event happen only on a real change; turning
        // notifications from on to off, for example, logs TOGGLE_OFF_NOTIFICATION with paramName
        // "false".
        if (prefs.notificationsEnabled != notificationsEnabled) {
            prefs.notificationsEnabled = notificationsEnabled

            firebaseAnalyticsInteractor.logEvent(
                fragment = fragment,
                event = if (notificationsEnabled) "TOGGLE_ON_NOTIFICATION" else "TOGGLE_OFF_NOTIFICATION",
                value = "NOTIFICATIONS_ENABLED",
                paramName = notificationsEnabled.toString()
            )
        }
    }

    override fun setOmitHistoricalPodcasts(value: Boolean) {
        prefs.shouldOmitHistoricalPodcasts = value
        // The reload runs after the write so it sees the new value.
        reloadPlaylistInteractor.reload()
    }

    override fun setPlayOnlyOverWifi(fragment: Fragment, playOnlyOverWifi: Boolean) {
        // A change in either direction logs the same event name, so the event alone does not tell
        // on from off.
        if (prefs.playOnlyOverWifi != playOnlyOverWifi) {
            firebaseAnalyticsInteractor.logEvent(
                fragment = fragment,
                event = "WIFI_ON_SWITCH_TOGGLE",
                value = "SETTINGS",
                paramName = "WIFI"
            )
        }
        prefs.playOnlyOverWifi = playOnlyOverWifi
        // The player controller is told the flag on every call, whether or not the stored value
        // changed.
        mainPlayerController.setOnlyOverWifi(playOnlyOverWifi)
    }

    private fun logPurchaseHistoryError(resource: Resource<*>) {
        resource.error?.also {
            // The new Throwable carries only the original error's cause and message as text, so
            // its stack trace points here, not at where the error arose.
            ErrorReporter.getInstance().recordException(Throwable("saveMobilePurchaseHistory error: ${it.cause}, message: ${it.message}"))
        }
    }
}
