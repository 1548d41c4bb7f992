/*
 * Declares routing to radio streams, to the podcast player and to the dialog that unlocks a
 * stream. Methods are named by their entry point, such as a dashboard button, the mini player, the
 * schedule or a deeplink, so callers pick the variant that matches where the user tapped.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import java.util.ArrayList

/**
 * Radio and podcast navigation. Most calls take a premium flag. The onDone and dismissCallback/successCallback
 * callbacks let callers react after dialogs or routing finish.
 */
interface PlayerViewRouter {
    fun navigateToRadioWithMusicFromDashboardButton(premium: Boolean, activity: Activity, onDone: (() -> Unit))
    fun navigateToFreeRadioFromDashboardButton(premium: Boolean, activity: Activity)
    fun navigateToRadioFromMiniPlayer(premium: Boolean, activity: Activity, onDone: (() -> Unit))
    fun navigateToRadioFromSchedule(premium: Boolean, activity: Activity)
    fun navigateToRadioWithMusicFromSchedule(premium: Boolean, activity: Activity, )
    /**
     * Takes two separate callbacks so callers can tell a dismissed dialog from a successful
     * unlock.
     */
    fun showUnlockStreamDialog(activity: Activity, dismissCallback: (() -> Unit), successCallback: (() -> Unit))

    fun navigateToTemporaryStreamFromDashboardButton(premium: Boolean, activity: Activity)
    fun premiumPermissionsDenied(): Boolean

    /**
     * Przekierowuje do PodcastPlayer.
     *
     * @param onResult Notyfikuje rezultat procesu.
     */
    fun checkPodcastAndNavigateToPodcastPlayer(
        list: ArrayList<Podcast>,
        podcast: Podcast? = null,
        action: PlaylistAction = PlaylistAction.PLAY,
        setting: PlaylistSetting,
        activity: Activity,
        onRejected: () -> Unit,
        onResult: ((isApproved: Boolean) -> Unit)? = null,
    )

    /**
     * Unlike the other radio routes, the deeplink entry takes no premium flag.
     */
    fun navigateToFreeRadioFromDeeplink(activity: Activity)
}
