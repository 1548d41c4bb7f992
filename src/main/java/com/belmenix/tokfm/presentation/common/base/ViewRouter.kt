/*
 * Declares the navigation contract that view models use to open screens, tabs, settings, dialogs,
 * the browser, sharing, and login and payment flows. Each call receives the Activity,
 * MainActivity, Fragment or FragmentManager it acts on. Several methods take callbacks such as
 * onResult, onAdsClosed, onConfirm and onCancel, so the caller can continue after a popup, dialog
 * or ad closes. PodcastRouterViewModel uses this to retry playback after the selling popup.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.brivora.BrivoRaDialog
import app.text.OriginScreen
import app.ui.WarningDialogData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakFragment
import com.belmenix.tokfm.presentation.screen.main.selling.LoginSource
import java.util.ArrayList

interface ViewRouter : PlayerViewRouter {
    fun navigateToBuySubscriptionWebView(url: String, activityContext: Activity)

    /**
     * isOldKabestSubscriptionPlanUsed defaults to null and withPlayAnimation defaults to true. The
     * podcast and activityContext parameters both accept null, so implementations may receive no
     * podcast or no Activity.
     */
    fun navigateToPodcastDetails(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast?,
        playlistSettings: PlaylistSetting,
        isOldKabestSubscriptionPlanUsed: Boolean? = null,
        withPlayAnimation: Boolean = true,
        activityContext: Activity?
    )

    fun navigateToProgram(programId: String?, activityContext: Activity?)

    fun navigateToPodcastList(activityContext: Activity, playlistSettings: PlaylistSetting)

    fun navigateToRecommendedPodcasts(activityContext: Activity)

    fun navigateToSeries(mainActivityContext: MainActivity)

    fun navigateToScheduleTab(mainActivityContext: MainActivity)

    fun navigateToFoundQuery(query: String, activityContext: Activity, origin: OriginScreen)

    fun navigateToFoundTag(tag: String, activityContext: Activity, origin: OriginScreen)

    fun navigateToDownloads(mainActivityContext: MainActivity)

    fun navigateToFavouritesPrograms(activityContext: Activity)

    fun navigateToPromotedAudition(promotedAudition: PromotedAudition, activityContext: Activity)

    fun navigateToProfile(mainActivityContext: MainActivity)

    fun navigateToSearchTab(mainActivityContext: MainActivity)

    fun navigateToAccountSetting(activityContext: Activity)

    fun navigateToFileManagementSetting(activityContext: Activity)

    fun navigateToSoundSetting(activityContext: Activity)

    fun navigateToCategories(activityContext: Activity)

    fun navigateToWatched(mainActivityContext: MainActivity)

    fun navigateToMain(context: Context)

    fun navigateTo(activityContext: Activity, fragment: Fragment, tag: String)

    fun openBrowser(url: String, context: Activity)

    /**
     * subject and link are optional, so a share can carry only text and an Activity. The Activity
     * must then be passed by name, because it follows the defaulted parameters.
     */
    fun navigateToShare(text: String, subject: String = "", link: String? = null, activityContext: Activity)

    fun finishLoginOrPayment(activity: AppCompatActivity)
    fun finishLoginOrPaymentFromSelling(activity: AppCompatActivity)

    fun backToAccountSettings(fragment: Fragment, activityContext: Activity)

    fun navigateToDeviceIdSetting(context: Activity)

    fun navigateToSettings(context: Activity)

    fun showUnlockStreamWarningDialog(
        context: Activity,
        data: WarningDialogData,
        mediaId: Long,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    )

    /**
     * There are two overloads: one picks the flow by login type and an external-purchase flag, and
     * the other opens a given register link.
     */
    fun navigateToKeycloak(context: Activity, loginType: KeycloakFragment.LoginType, isExternalPurchase: Boolean)

    fun navigateToKeycloak(context: Activity, registerLink: String)

    fun navigateToLogin(activityContext: Activity, loginOrigin: LoginSource.LoginOrigin)

    fun navigateToApprovals(id: Int, activityContext: Activity)

    /**
     * This getter and setOpenPlayerFragment form a flag whose storage lives in the implementation,
     * since the interface itself holds no state.
     */
    fun getOpenPlayerFragment(): Boolean

    fun setOpenPlayerFragment(openPlayerFragment: Boolean)

    /**
     * onResult is optional and receives a Boolean from the popup, and PodcastRouterViewModel
     * passes a callback that ignores that value. The Vast variant below requires both a non-null
     * Activity and a callback.
     */
    fun navigateToSellingPopup(activityContext: Activity?, onResult: ((Boolean) -> Unit)? = null)

    fun navigateToSellingPopupFromVast(activityContext: Activity, onResult: (Boolean) -> Unit)

    fun navigateToAds(context: Activity, onAdsClosed: () -> Unit)

    fun closeErrorPlayerDialog()

    fun navigateToErrorPlayer(dialog: BrivoRaDialog, fm: FragmentManager)

    fun onBackPressed(context: AppCompatActivity): Boolean

    fun navigateToDashboard(mainActivityContext: MainActivity)
}
