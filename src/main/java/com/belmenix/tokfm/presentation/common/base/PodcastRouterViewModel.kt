/*
 * Routes podcast navigation to ViewRouter and pauses playback through PodcastController. Opening
 * the player goes through the router's checkPodcastAndNavigateToPodcastPlayer with a fallback
 * callback. That callback shows the selling popup and, once the popup reports back, tries the
 * player again only if CheckIfUserIsPremiumInteractor reports a premium user.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import java.util.ArrayList

open class PodcastRouterViewModel(
    override val viewRouter: ViewRouter,
    override val errorHandler: ErrorHandler,
    val checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    private val podcastController: PodcastController
) : RouterViewModel(viewRouter, errorHandler), BasePodcastViewModel {

    /**
     * Forwards every argument unchanged to the router.
     */
    override fun navigateToPodcastDetails(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast,
        playlistSettings: PlaylistSetting,
        isOldKabestSubscriptionPlanUsed: Boolean?,
        withPlayAnimation: Boolean,
        activityContext: Activity
    ) {
        viewRouter.navigateToPodcastDetails(
            podcasts,
            podcast,
            playlistSettings,
            isOldKabestSubscriptionPlanUsed,
            withPlayAnimation,
            activityContext
        )
    }

    override fun navigateToPodcastPlayer(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast?,
        action: PlaylistAction,
        playlistSettings: PlaylistSetting,
        activityContext: Activity
    ) {
        // The trailing lambda captures every original argument, so whenever the router invokes it,
        // the popup-and-retry path sees the same podcasts, podcast, action and settings.
        viewRouter.checkPodcastAndNavigateToPodcastPlayer(podcasts, podcast, action, playlistSettings, activityContext, {
            showSellingPopupThenPlayPodcast(activityContext, podcasts, podcast, action, playlistSettings)
        })
    }

    override fun navigateToProgram(programId: String?, activityContext: Activity) =
        viewRouter.navigateToProgram(programId, activityContext)

    override fun pause() = podcastController.pause()

    private fun showSellingPopupThenPlayPodcast(
        activityContext: Activity,
        podcasts: ArrayList<Podcast>,
        podcast: Podcast?,
        action: PlaylistAction,
        playlistSettings: PlaylistSetting
    ) {
        // The Boolean passed to the callback is ignored. Premium status is read fresh from the
        // interactor instead, after the popup reports back.
        viewRouter.navigateToSellingPopup(activityContext) {
            if (checkIfUserIsPremium.isPremium()) {
                // The retry calls navigateToPodcastPlayer again, so the router check runs a second
                // time. A user who is still not premium gets no player and no further popup from
                // this method.
                navigateToPodcastPlayer(podcasts, podcast, action, playlistSettings, activityContext)
            }
        }
    }
}
