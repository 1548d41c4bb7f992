/*
 * Routes the app's navigation. Most navigate methods report a screen name to adsHelper, then show
 * a fragment in one of three ways: through MainActivity.openFragment, by adding it over
 * android.R.id.content, or by replacing that container. Tab screens are reached by selecting a
 * bottom-navigation item instead. Back-stack entry names are the state the methods share:
 * finishLoginOrPayment, finishLoginOrPaymentFromSelling, backToAccountSettings, navigateToAds and
 * onBackPressed find screens by the exact names used when they were shown, so those strings must
 * stay in step. The openPlayerFragment flag is written by the player callback and consumed by
 * onBackPressed. Share and browser requests leave the app through intents, and their failures go
 * to ErrorReporter.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.brivora.BrivoRaDialog
import app.favourites.FavouritesProgramsFragment
import app.profile.approvals.ApprovalsFragment
import app.text.OriginScreen
import app.ui.WarningDialogData
import app.ui.WarningDialogFragment
import categories.CategoriesFragment
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.analitics.ShowPopupBlockedStreamOkInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.presentation.common.base.PlayerViewRouter
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.ads.AdsFragment2
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.player.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.popular.PromotedAuditionFragment
import com.belmenix.tokfm.presentation.screen.main.popular.RecommendedPodcastsFragment
import com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramFragment
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFoundFragment2
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakFragment
import com.belmenix.tokfm.presentation.screen.main.selling.LoginSource
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import reporting.ErrorReporter
import fm.tokfm.android.R
import ok.BuySubscriptionWebViewFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.details.PodcastDetailsFragment
import settings.AccountFragment
import settings.DeviceIdFragment
import settings.FilesManagementFragment
import settings.SettingsFragment
import settings.SoundFragment

/**
 * Implements PlayerViewRouter while also holding one. Player and stream calls are forwarded
 * unchanged to playerViewRouter, except that the player-open callback is wrapped to record its
 * value here.
 */
class MainViewRouter(
    private val adsHelper: AdsHelper,
    private val playerViewRouter: PlayerViewRouter,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor,
    private val showPopupBlockedStreamOkInteractor: ShowPopupBlockedStreamOkInteractor
) : ViewRouter, PlayerViewRouter {

    /**
     * Set to true when navigateToErrorPlayer shows the dialog and back to false in
     * closeErrorPlayerDialog.
     */
    private var errorPlayerDialogShown = false
    /**
     * Records whether the podcast player was opened. It is written by the callback in
     * checkPodcastAndNavigateToPodcastPlayer, by the setter and by onBackPressed, which resets it
     * to false when it handles the press.
     */
    private var openPlayerFragment = false

    override fun getOpenPlayerFragment(): Boolean = openPlayerFragment

    override fun setOpenPlayerFragment(openPlayerFragment: Boolean) {
        this.openPlayerFragment = openPlayerFragment
    }

    override fun premiumPermissionsDenied(): Boolean {
        return playerViewRouter.premiumPermissionsDenied()
    }

    override fun navigateToSoundSetting(activity: Activity) {
        // The name given to adsHelper and the back stack name are the same string here, as in most
        // navigate methods below.
        adsHelper.openScreen("SoundFragment")
        showScreen(activity, SoundFragment(), "SoundFragment")
    }

    override fun navigateToFileManagementSetting(activity: Activity) {
        adsHelper.openScreen("FilesManagementFragment")
        showScreen(activity, FilesManagementFragment(), "FilesManagementFragment")
    }

    override fun navigateToDeviceIdSetting(activity: Activity) {
        adsHelper.openScreen("DeviceIDFragment")
        showScreen(activity, DeviceIdFragment(), "DeviceIDFragment")
    }

    override fun navigateToSettings(activity: Activity) {
        adsHelper.openScreen("SettingsFragment")
        showScreen(activity, SettingsFragment(), "SettingsFragment")
    }

    /**
     * A null id is passed on to ProgramFragment.newInstance as is.
     */
    override fun navigateToProgram(id: String?, activity: Activity?) {
        adsHelper.openScreen("ProgramFragment")
        showScreen(activity, ProgramFragment.newInstance(id), "ProgramFragment")
    }

    override fun navigateToTemporaryStreamFromDashboardButton(temporaryStream: Boolean, activity: Activity) {
        playerViewRouter.navigateToTemporaryStreamFromDashboardButton(temporaryStream, activity)
    }

    override fun navigateToRadioFromSchedule(radioStream: Boolean, activity: Activity) {
        playerViewRouter.navigateToRadioFromSchedule(radioStream, activity)
    }

    override fun navigateToRadioWithMusicFromSchedule(radioStream: Boolean, activity: Activity) {
        playerViewRouter.navigateToRadioWithMusicFromSchedule(radioStream, activity)
    }

    override fun navigateToFreeRadioFromDeeplink(activity: Activity) {
        playerViewRouter.navigateToFreeRadioFromDeeplink(activity)
    }

    override fun navigateToRadioWithMusicFromDashboardButton(radioStream: Boolean, activity: Activity, navigationToSellingScreen: () -> Unit) {
        playerViewRouter.navigateToRadioWithMusicFromDashboardButton(radioStream, activity, navigationToSellingScreen)
    }

    override fun navigateToFreeRadioFromDashboardButton(radioStream: Boolean, activity: Activity) {
        playerViewRouter.navigateToFreeRadioFromDashboardButton(radioStream, activity)
    }

    override fun navigateToRadioFromMiniPlayer(radioStream: Boolean, activity: Activity, navigationToSellingScreen: () -> Unit) {
        playerViewRouter.navigateToRadioFromMiniPlayer(radioStream, activity, navigationToSellingScreen)
    }

    override fun showUnlockStreamDialog(
        activity: Activity,
        dismissCallback: () -> Unit,
        successCallback: () -> Unit,
    ) {
        playerViewRouter.showUnlockStreamDialog(activity, dismissCallback, successCallback)
    }

    /**
     * Replaces whatever fragment sits in android.R.id.content instead of adding on top, and
     * records tag as the back stack name. Nothing happens for an activity that is not an
     * AppCompatActivity.
     */
    override fun navigateTo(activity: Activity, fragment: Fragment, tag: String) {
        replaceFragment(fragment, tag, activity)
    }

    override fun checkPodcastAndNavigateToPodcastPlayer(
        podcasts: java.util.ArrayList<Podcast>,
        podcast: Podcast?,
        action: PlaylistAction,
        playlistSettings: PlaylistSetting,
        activity: Activity,
        navigationToSellingScreen: () -> Unit,
        openPlayer: ((Boolean) -> Unit)?,
    ) {
        // The open-player callback is wrapped so its Boolean is stored in openPlayerFragment
        // before the caller's optional callback runs; onBackPressed relies on that stored value.
        playerViewRouter.checkPodcastAndNavigateToPodcastPlayer(
            podcasts,
            podcast,
            action,
            playlistSettings,
            activity,
            { navigationToSellingScreen() },
            { openPlayerFragment = it; openPlayer?.invoke(it) },
        )
    }

    override fun showUnlockStreamWarningDialog(
        activity: Activity,
        warningDialogData: WarningDialogData,
        programId: Long,
        dismissCallback: () -> Unit,
        successCallback: () -> Unit
    ) {
        Log.d("n7.ViewRouter", "showWarningDialog")
        val warningDialogFragment = WarningDialogFragment.newInstance(warningDialogData)
        // The caller's dismissCallback runs from the dialog's dismiss listener.
        warningDialogFragment.setOnDismissListener {
            dismissCallback()
        }
        // The positive button logs the blocked-stream confirmation for programId, closes the
        // dialog and then runs successCallback, in that order.
        warningDialogFragment.setOnPositiveClickListener {
            if (activity != null) {
                showPopupBlockedStreamOkInteractor.log(activity, programId)
            }
            warningDialogFragment.dismiss()
            successCallback()
        }
        // A tapped link is logged as an analytics event and opened through openBrowser, which adds
        // an http scheme when the link has none.
        warningDialogFragment.setOnLinkListener {
            if (activity != null) {
                firebaseAnalyticsInteractor.logEvent(activity, "SHOW_POPUP_BLOCKED_STREAM_LINK")
            }
            openBrowser(it, activity)
        }
        warningDialogFragment.showSafely(activity, "WarningDialogFragment")
    }

    override fun navigateToKeycloak(activity: Activity, registerType: String) {
        // Added on top with both the fragment tag and the back stack name set to
        // n7.KeycloakFragment, which is the tag the other navigateToKeycloak overload looks up
        // before showing a second copy.
        showFragment(KeycloakFragment.newInstance(registerType), "n7.KeycloakFragment", activity)
    }

    override fun navigateToLogin(activity: Activity, flowType: LoginSource.LoginOrigin) {
        // Uses a different name from navigateToKeycloak, so the duplicate check there does not see
        // this screen.
        showFragment(LoginSource.newInstance(flowType), "n7.NewLoginFragment", activity)
    }

    override fun navigateToApprovals(result: Int, activity: Activity) {
        adsHelper.openScreen("ApprovalsFragment")
        val approvalsFragment = ApprovalsFragment()
        // The result code reaches ApprovalsFragment through its arguments Bundle, which the
        // fragment keeps across recreation.
        val bundle = Bundle()
        bundle.putInt("facebook_login_response_code", result)
        approvalsFragment.arguments = bundle
        showFragment(approvalsFragment, activity = activity)
    }

    // Pops back to the entry that directly follows "AccountFragment", or the whole stack if there is none.
    override fun finishLoginOrPayment(activity: AppCompatActivity) {
        // Scans from the oldest entry, so the first AccountFragment found wins. Example: with
        // entries [A, AccountFragment, B, C], pass x = 2 sees AccountFragment at index 1 and picks
        // B. The pop then removes B and C, leaving AccountFragment on top.
        var returnTagName: String? = null
        for (x in 0 until activity.supportFragmentManager.backStackEntryCount) {
            if (x - 1 >= 0 && activity.supportFragmentManager.getBackStackEntryAt(x - 1)
                    .name.equals("AccountFragment")
            ) {
                returnTagName = activity.supportFragmentManager.getBackStackEntryAt(x).name.orEmpty()
                break
            }
        }
        // While returnTagName is still null, a null name combined with POP_BACK_STACK_INCLUSIVE
        // clears the whole stack rather than only the top entry.
        activity.supportFragmentManager.popBackStack(
            returnTagName,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /**
     * The URL is handed to the web view fragment as given; no scheme is added as in openBrowser.
     */
    override fun navigateToBuySubscriptionWebView(url: String, activity: Activity) {
        replaceFragment(
            BuySubscriptionWebViewFragment.newInstance(url),
            "BuySubscriptionWebViewFragment",
            activity
        )
    }

    // Pops back to the newest entry that follows the selling or account screen, or the whole stack if there is none.
    override fun finishLoginOrPaymentFromSelling(activity: AppCompatActivity) {
        var returnTagName: String? = null
        // Walks from the newest entry down and stops at the first entry whose predecessor is the
        // selling or account screen. Example: [A, n7.SellingFragment, B, AccountFragment, C] has
        // five entries, and x = 4 finds AccountFragment at index 3, so only C is popped. The loop
        // ends at 1 because entry 0 has no predecessor.
        for (x in activity.supportFragmentManager.backStackEntryCount - 1 downTo 1) {
            val tag = activity.supportFragmentManager.getBackStackEntryAt(x - 1).name
            when (tag) {
                "n7.SellingFragment", "AccountFragment" -> {
                    returnTagName = activity.supportFragmentManager.getBackStackEntryAt(x).name.orEmpty()
                    break
                }
            }
        }
        activity.supportFragmentManager.popBackStack(
            returnTagName,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /**
     * Replaces the content with the selling screen under back stack name n7.SellingFragment, the
     * name that finishLoginOrPaymentFromSelling and backToAccountSettings search for. goToLogin is
     * handed to the fragment.
     */
    override fun navigateToSellingPopup(activity: Activity?, goToLogin: ((Boolean) -> Unit)?) {
        replaceFragment(SellingFragment.newInstance(goToLogin), "n7.SellingFragment", activity)
    }

    /**
     * Same transaction as navigateToSellingPopup, but with a goToLogin that cannot be null.
     */
    override fun navigateToSellingPopupFromVast(activity: Activity, goToLogin: (Boolean) -> Unit) {
        replaceFragment(SellingFragment.newInstance(goToLogin), "n7.SellingFragment", activity)
    }

    /**
     * Adds the fragment over android.R.id.content, so the screen beneath stays in place, and uses
     * name as both the fragment tag and the back stack name. Only an AppCompatActivity is handled;
     * any other Activity, or null, makes this a no-op.
     */
    private fun showFragment(fragment: Fragment, name: String? = "", activity: Activity?) {
        if(activity is AppCompatActivity) {
            activity.supportFragmentManager?.let {
                addFragment(it, fragment, name)
            }
        }
    }

    /**
     * Replaces the fragment in android.R.id.content and records tag only as the back stack name.
     * No fragment tag is set, so findFragmentByTag cannot locate fragments shown this way.
     */
    fun replaceFragment(fragment: Fragment, tag: String?, activity: Activity?) {
        if(activity is AppCompatActivity) {
            activity.supportFragmentManager?.let {
                it.beginTransaction()
                ?.replace(android.R.id.content, fragment)
                ?.addToBackStack(tag)
                ?.commit()
            }
        }
    }

    /**
     * Returns the commit identifier. commit() schedules the transaction rather than running it at
     * once, so the fragment is not yet attached when this returns.
     */
    private fun addFragment(manager: FragmentManager, fragment: Fragment, name: String?): Int {
        return manager.beginTransaction()
            .add(android.R.id.content, fragment, name)
            .addToBackStack(name)
            .commit()
    }

    /**
     * Inside MainActivity the fragment goes through its openFragment. Any other activity falls
     * back to showFragment, with backStackName used as both tag and back stack name.
     */
    fun showScreen(activity: Activity?, fragment: Fragment, backStackName: String) {
        if (activity is MainActivity) {
            activity.openFragment(fragment, backStackName)
        }
        else {
            showFragment(fragment, backStackName, activity)
        }
    }

    /**
     * Tab screens are switched by setting the selected bottom-navigation item, not by a fragment
     * transaction here.
     */
    override fun navigateToDashboard(mainActivity: MainActivity) {
        adsHelper.openScreen("n7.DashboardFragment")
        mainActivity.getBottomNavigation().selectedItemId = R.id.navigation_dashboard
    }

    override fun navigateToSearchTab(mainActivity: MainActivity) {
        adsHelper.openScreen("SearchFragment")
        mainActivity.getBottomNavigation().selectedItemId = R.id.navigation_search
    }

    override fun navigateToScheduleTab(mainActivity: MainActivity) {
        adsHelper.openScreen("SearchFragment")
        mainActivity.getBottomNavigation().selectedItemId = R.id.navigation_podcasts
    }

    override fun navigateToWatched(mainActivity: MainActivity) {
        mainActivity.openProfileTab()
    }

    override fun navigateToProfile(mainActivity: MainActivity) {
        adsHelper.openScreen("ProfileFragment")
        mainActivity.getBottomNavigation().selectedItemId = R.id.navigation_profile
    }

    override fun navigateToSeries(mainActivity: MainActivity) {
        adsHelper.openScreen("ProgramsFragment")
        mainActivity.getBottomNavigation().selectedItemId = R.id.navigation_series
    }

    override fun navigateToFavouritesPrograms(activity: Activity) {
        adsHelper.openScreen("FavouritesProgramsFragment")
        showScreen(activity, FavouritesProgramsFragment(), "FavouritesProgramsFragment")
    }

    override fun navigateToDownloads(mainActivity: MainActivity) {
        mainActivity.openMyTokTab()
    }

    /**
     * Every argument is passed straight to PodcastDetailsFragment.create; a null podcast or
     * autoPlay is not filtered here.
     */
    override fun navigateToPodcastDetails(podcasts: java.util.ArrayList<Podcast>, podcast: Podcast?, playlistSettings: PlaylistSetting, autoPlay: Boolean?, isLandscape: Boolean, activity: Activity?) {
        adsHelper.openScreen("PodcastDetailsFragment")
        showScreen(activity, PodcastDetailsFragment.create(
            podcasts,
            podcast,
            playlistSettings,
            autoPlay,
            isLandscape
        ), "PodcastDetailsFragment")
    }

    override fun navigateToKeycloak(activity: Activity, loginType: KeycloakFragment.LoginType, isPayment: Boolean) {
        // Returns early when a fragment tagged n7.KeycloakFragment already exists, so repeated
        // calls do not stack login screens. The check runs only for an AppCompatActivity. The new
        // screen is shown by replaceFragment, which sets the back stack name but not that tag.
        if (activity is AppCompatActivity) {
            val fragment =
                activity.supportFragmentManager?.findFragmentByTag("n7.KeycloakFragment")
            if (fragment != null) return
        }
        replaceFragment(KeycloakFragment.newInstance(loginType, isPayment),"n7.KeycloakFragment", activity)
    }

    override fun navigateToPromotedAudition(audition: PromotedAudition, activity: Activity) {
        adsHelper.openScreen("PromotedAuditionFr")
        showScreen(activity, PromotedAuditionFragment.newInstance(audition), "PromotedAuditionFr")
    }

    override fun navigateToCategories(activity: Activity) {
        adsHelper.openScreen("CategoriesFragment")
        // Uses showFragment directly, so even inside MainActivity this screen is added over the
        // content instead of going through openFragment.
        showFragment(CategoriesFragment(), "CategoriesFragment", activity)
    }

    override fun navigateToRecommendedPodcasts(activity: Activity) {
        adsHelper.openScreen("RecommendedPodcastsFragment")
        showScreen(activity, RecommendedPodcastsFragment(), "RecommendedPodcastsFragment")
    }

    override fun navigateToPodcastList(activity: Activity, playlistSettings: PlaylistSetting) {
        adsHelper.openScreen("n7.PodcastsListFragment")
        val podcastListFragment = PodcastListFragment.newInstance(playlistSettings)
        // As with categories, the list is added directly over the content under the name
        // n7.PodcastsListFragment rather than going through showScreen.
        showFragment(podcastListFragment, "n7.PodcastsListFragment", activity)
    }

    override fun navigateToAds(activity: Activity, finishedCallback: () -> Unit) {
        // Skips when an entry named n7.AdsFragment is already on the back stack, so only one ads
        // screen is stacked at a time. An activity that is not an AppCompatActivity takes the show
        // branch, where showFragment ignores it.
        if (activity != null && activity is AppCompatActivity && hasFragmentWithTag(activity, "n7.AdsFragment")) {
            Log.w("n7.ViewRouter", "Don't show Ads, because it showed")
        }
        else {
            // finishedCallback runs when AdsFragment2 invokes the lambda given here.
            val fragment = AdsFragment2.newInstance {
                finishedCallback()
            }
            showFragment(fragment, "n7.AdsFragment", activity)
        }
    }

    /**
     * Matches back stack entry names, not fragment tags, so it only finds screens added to the
     * back stack under exactly this name.
     */
    fun hasFragmentWithTag(activity: AppCompatActivity, tag: String) : Boolean {
        for (entry in 0 until activity.supportFragmentManager.backStackEntryCount) {
            val name = activity.supportFragmentManager.getBackStackEntryAt(entry).name
            if (name == tag) {
                return true
            }
        }
        return false
    }

    override fun navigateToMain(context: Context) {
        // Starts MainActivity from the given context with no extra intent flags.
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    override fun navigateToFoundQuery(name: String, activity: Activity, originScreen: OriginScreen) {
        adsHelper.openScreen("FoundPodcastsWithPersonFragment")
        showScreen(activity, SearchFoundFragment2.newInstance(name, originScreen), "FoundPodcastsWithPersonFragment")
    }

    override fun navigateToErrorPlayer(dialog: BrivoRaDialog, fm: FragmentManager) {
        // Marks the error dialog as shown, then displays it on the given FragmentManager under tag
        // BrivoRaDialogFragment.
        errorPlayerDialogShown = true
        dialog.show(fm, "BrivoRaDialogFragment")
    }

    override fun closeErrorPlayerDialog() {
        errorPlayerDialogShown = false
    }

    override fun backToAccountSettings(fragment: Fragment, activity: Activity) {
        // Works on the fragment's own activity; if that is null, neither branch runs.
        fragment.activity?.supportFragmentManager?.run {
            if(findFragmentByTag("AccountFragment") != null) {
                // While an AccountFragment is still present, popping down to and including the
                // newest n7.SellingFragment entry returns to it.
                popBackStack("n7.SellingFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                // Otherwise the stack is cleared and a fresh AccountFragment is shown under back
                // stack name AccountFragment, the name both finish methods search for.
                popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                replaceFragment(AccountFragment(), "AccountFragment", activity)
            }
        }
    }

    override fun navigateToShare(message: String, subject: String, chooserTitle: String?, activity: Activity) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
            // The chooser title comes from the share_by string resource. Any exception thrown
            // while building or starting the chooser is recorded by ErrorReporter instead of
            // propagating.
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_by)))
        } catch (ex: Exception) {
            ErrorReporter.getInstance().recordException(ex)
        }
    }

    override fun navigateToFoundTag(tag: String, activity: Activity, originScreen: OriginScreen) {
        adsHelper.openScreen("FoundPodcastsByTagFragment")
        showScreen(activity, FoundPodcastsFragment.newInstance(tag, originScreen), "FoundPodcastsByTagFragment")
    }

    override fun navigateToAccountSetting(activity: Activity) {
        adsHelper.openScreen("AccountFragment")
        showScreen(activity, AccountFragment(), "AccountFragment")
    }

    /**
     * Returns true when it handled the back press by popping the radio player; false tells the
     * caller to handle the press itself.
     */
    override fun onBackPressed(activity: AppCompatActivity) : Boolean {
        var isNewRadioPlayerFrag = false
        // Any entry named n7.PodcastsPlayerFrag sets openPlayerFragment. The loop never clears the
        // flag, so a true value left by the player callback also counts.
        for (backStackEntry in 0 until activity.supportFragmentManager.backStackEntryCount) {
            if (activity.supportFragmentManager.getBackStackEntryAt(backStackEntry).name.equals(
                    "n7.PodcastsPlayerFrag")) {
                openPlayerFragment = true
            }
            // isNewRadioPlayerFrag becomes true only when the entry just below the top is
            // n7.NewRadioPlayerFrag. Example: [X, n7.NewRadioPlayerFrag, Y] has a count of 3, so
            // the last pass has backStackEntry 2 and sees the radio entry at index 1.
            if (backStackEntry - 1 >= 0 && backStackEntry == (activity.supportFragmentManager.backStackEntryCount - 1) &&
                activity.supportFragmentManager.getBackStackEntryAt(backStackEntry - 1).name == "n7.NewRadioPlayerFrag") {
                isNewRadioPlayerFrag = true
            }
        }
        if (openPlayerFragment && isNewRadioPlayerFrag) {
            // Pops the radio player entry together with everything above it, then resets the flag
            // so the next back press does not repeat this pop.
            activity.supportFragmentManager.popBackStack(
                "n7.NewRadioPlayerFrag",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            openPlayerFragment = false
            return true
        }
        return false
    }

    override fun openBrowser(url: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            intent.data = Uri.parse("http://" + url)
        }
        // resolveActivity returns null when no app can open the intent, and then nothing happens.
        // Failures while starting the activity go to ErrorReporter.
        if (intent.resolveActivity(activity.packageManager) != null) {
            try {
                activity.startActivity(intent)
            } catch (ex: Exception) {
                ErrorReporter.getInstance().recordException(ex)
            }
        }
    }

    companion object
}
