/*
 * Declares what the main screen asks of its view model: configuration, navigation, subscription
 * and purchase data, push and analytics setup, login checks and player errors. Results come back
 * in three forms: LiveData for the config, ads flag and subscription data, a Flow of PlayerEvent
 * for player errors, and callbacks or plain Booleans for one-shot queries. Some navigation targets
 * need MainActivity itself, while others accept any Activity.
 */
package com.belmenix.tokfm.presentation.screen.main

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.entity.LoginMessage
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import resource.Resource
import kotlinx.coroutines.flow.Flow

interface MainViewModel {

  /**
   * Takes a permission delegate and reports the configuration fetch as a ConfigDto wrapped in
   * Resource, delivered through LiveData.
   */
  fun updateConfiguration(
    getDeviceIdPermissionDelegate: GetDeviceIdPermissionDelegate,
  ): LiveData<Resource<ConfigDto>>

  fun getControllerReady(): LiveData<Boolean>
  fun getShowAds(): LiveData<Boolean>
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
   * isPremium has a default and comes before activity, so a caller that leaves it out must pass
   * activity by name.
   */
  fun navigateToPodcastDetails(id: String, isPremium: Boolean? = null, activity: ComponentActivity)
  fun openBrowser(url: String, activity: Activity)
  fun navigateToRadio(activity: Activity)
  fun navigateToKeycloak(activity: MainActivity, url: String)
  fun navigateToDashboard(activity: MainActivity)
  fun navigateToPlayer(id: String?, type: String?, activity: Activity)
  fun navigateToSearchTab(activity: MainActivity)
  fun updateNowPlaying()
  /**
   * Reports through callbacks instead of a return value, and onFailure receives no cause.
   */
  fun getLoginMessage(onMessage: (LoginMessage) -> Unit, onFailure: () -> Unit)
  fun getPremiumPermissionsDenied(): Boolean
  fun getMyTokAsMainScreen(): Boolean
  /**
   * The LiveData value is nullable, so observers must handle a null offer condition.
   */
  fun fetchSubscription(context: Context): LiveData<SubscriptionOfferCondition?>
  fun fetchSubscriptionsInfo(context: Context): LiveData<Unit>
  /**
   * Player errors arrive as a Flow of PlayerEvent, apart from the LiveData streams.
   */
  fun getErrorPlayerEvents(): Flow<PlayerEvent>
  fun stopPremiumStreamIfNeeded(context: Context)
  fun resetPodcastUuid()
  fun saveInstallationFirebaseToken()
  fun saveMobilePurchaseHistory(): LiveData<Resource<Unit>>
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
  /**
   * Takes a whole LiveData source rather than a single Boolean value.
   */
  fun setShowAds(showAds: LiveData<Boolean>)
  fun pause()
  fun downloadPodcastsUpdateStates(activity: Activity)
  /**
   * Accepts a null activity and returns a Boolean, with the same signature shape as
   * IOnBackPressed.onBackPressed.
   */
  fun onBackPressed(activity: AppCompatActivity?): Boolean
  fun observeUnauthorizedPodcastAccess(activity: Activity)
}
