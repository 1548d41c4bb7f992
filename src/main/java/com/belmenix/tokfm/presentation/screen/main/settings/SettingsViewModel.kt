/*
 * Declares the settings-screen contract: Activity-hosted navigation to sub-screens, helpdesk email
 * and FAQ, plus paired setters and LiveData getters for each toggle (Wi-Fi-only download and
 * playback, historical podcasts, main screen, diagnostic mode, notifications). Some setters also
 * take a Fragment alongside the new value.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

interface SettingsViewModel {
    fun navigateToAccountSetting(activity: Activity)

    fun setDownloadOnlyOverWiFi(fragment: Fragment, isChecked: Boolean)

    fun getDownloadOnlyOverWifi(): LiveData<Boolean>

    /**
     * Returns a plain Boolean read once, like getDeviceId and getDiagnosticMode, rather than an
     * observable value.
     */
    fun getIsTestServer(): Boolean

    fun setPlayOnlyOverWifi(fragment: Fragment, isChecked: Boolean)

    fun getPlayOnlyOverWifi(): LiveData<Boolean>

    fun getDeviceId(): String

    fun setOmitHistoricalPodcasts(isEnabled: Boolean)

    fun getShouldOmitHistoricalPodcasts(): LiveData<Boolean>

    fun navigateToSoundSetting(activity: Activity)

    fun navigateToFileManagementSetting(activity: Activity)

    fun navigateToDeviceIdSetting(activity: Activity)

    fun setMyTokAsMainScreen(myTokAsMainScreen: Boolean)
    fun getMyTokAsMainScreen(): LiveData<Boolean>
    /**
     * Diagnostic mode has both a one-shot getter here and a LiveData getter below.
     */
    fun getDiagnosticMode(): Boolean
    fun setDiagnosticMode(diagnosticModeEnabled: Boolean)
    fun getDiagnosticModeLiveData(): LiveData<Boolean>
    fun sendTechnicalEmailToHelpdesk(activity: Activity)
    fun saveMobilePurchaseHistory()
    fun clearRemainingTimeHistory()
    fun setNotificationsEnabled(fragment: Fragment, isEnabled: Boolean)
    fun getNotificationsEnabled(): LiveData<Boolean>
    fun navigateToFAQ(activity: Activity)
}
