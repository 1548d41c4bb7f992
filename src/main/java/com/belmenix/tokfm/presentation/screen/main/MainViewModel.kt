package com.belmenix.tokfm.presentation.screen.main

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity as j_2
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity as c_2
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData as c0_2
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.entity.LoginMessage
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import resource.Resource
import kotlinx.coroutines.flow.Flow as f_2

/**
 * Operations behind the main screen: navigation, configuration, ads, subscriptions, push tokens,
 * and Crashlytics and UserCom setup. Navigation calls take the activity to start from.
 */
interface MainViewModel {

  fun updateConfiguration(
    getDeviceIdPermissionDelegate: GetDeviceIdPermissionDelegate,
  ): c0_2<Resource<ConfigDto>>

  fun getControllerReady(): c0_2<Boolean>
  fun getShowAds(): c0_2<Boolean>
  fun navigateToProfile(activity: MainActivity)
  fun navigateToScheduleTab(activity: MainActivity)
  fun navigateToSeries(activity: MainActivity)
  fun navigateToAccountSetting(activity: Activity)
  fun navigateToSelling(activity: Activity)
  fun navigateToLogin(activity: Activity)
  fun navigateToSettings(activity: Activity)
  fun sendEmailToHelpdesk(
    @StringRes subject: Int,
    @StringRes message: Int,
    activity: Activity,
  )

  fun navigateToErrorPlayerDialog(
    title: String,
    message: String,
    fragmentManager: FragmentManager,
  )

  fun navigateToProgramDetails(id: String, activity: Activity)
  /**
   * isPremium defaults to null and sits before activity, so a caller leaving it out must pass
   * activity by name.
   */
  fun navigateToPodcastDetails(id: String, isPremium: Boolean? = null, activity: j_2)
  fun openBrowser(url: String, activity: Activity)
  fun navigateToRadio(activity: Activity)
  fun navigateToKeycloak(activity: MainActivity, url: String)
  fun navigateToDashboard(activity: MainActivity)
  fun navigateToPlayer(id: String?, type: String?, activity: Activity)
  fun navigateToSearchTab(activity: MainActivity)
  fun updateNowPlaying()
  /**
   * The login message arrives through callbacks rather than a return value; onFailure takes no
   * argument.
   */
  fun getLoginMessage(onMessage: (LoginMessage) -> Unit, onFailure: () -> Unit)
  fun getPremiumPermissionsDenied(): Boolean
  fun getMyTokAsMainScreen(): Boolean
  fun fetchSubscription(context: Context): c0_2<SubscriptionOfferCondition?>
  fun fetchSubscriptionsInfo(context: Context): c0_2<Unit>
  fun getErrorPlayerEvents(): f_2<PlayerEvent>
  fun stopPremiumStreamIfNeeded(context: Context)
  fun resetPodcastUuid()
  fun saveInstallationFirebaseToken()
  fun saveMobilePurchaseHistory(): c0_2<Resource<Unit>>
  fun savePushToken(context: Context)
  fun setCrashlyticsUserId()
  fun setCrashliticsPseudoId(context: Context)
  fun navigateToDeviceIdSetting(activity: Activity)
  fun initUserCom(application: Application)
  fun registerUserComUserIfNeeded()
  fun sendUserComNotificationEvent(notificationData: UserComNotificationData)
  fun setupFileSystem()
  fun clearCategories()
  fun clearTellaDex()
  fun isUserLoggedIn(): Boolean
  fun showLoginScreenIfNeeded(activity: Activity, loginMessage: LoginMessage)
  fun setShowAds(showAds: c0_2<Boolean>)
  fun pause()
  fun downloadPodcastsUpdateStates(activity: Activity)
  /**
   * Accepts a null activity and reports the outcome as a Boolean.
   */
  fun onBackPressed(activity: c_2?): Boolean
  fun observeUnauthorizedPodcastAccess(activity: Activity)
}
