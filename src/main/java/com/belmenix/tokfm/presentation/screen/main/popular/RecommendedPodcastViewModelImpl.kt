/*
 * Backs the recommended podcasts screen with a paging list that is taken once from the interactor
 * when the view model is built. refreshRecommended invalidates that same instance, so observers
 * never need to switch to a new object. Adding a podcast to the playlist and removing it are
 * passed straight to PlaylistWrapperInteractor, which returns the result as a LiveData<Boolean>.
 * Navigation to downloads goes through viewRouter, and showNetworkError reports through
 * errorHandler. The premium check and the podcast controller are handed to the
 * PodcastRouterViewModel base.
 */
package com.belmenix.tokfm.presentation.screen.main.popular

import androidx.lifecycle.LiveData
import app.error.CodedError
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetRecommendedPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import paging.PagingLiveData

internal class RecommendedPodcastViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    getRecommendedPodcastsInteractor: GetRecommendedPodcastsInteractor,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) :
    PodcastRouterViewModel(viewRouter, errorHandler, checkIfUserIsPremium, podcastController),
    RecommendedPodcastViewModel {

    /* ************************************************************************
     * Recommended podcasts logic
     * ********************************************************************* */
    override val recommendedPodcasts: PagingLiveData<Podcast> =
        getRecommendedPodcastsInteractor.get()

    /**
     * This is the only refresh path: it asks the existing PagingLiveData to reload instead of
     * replacing it.
     */
    override fun refreshRecommended() {
        recommendedPodcasts.invalidate()
    }

    /**
     * Despite its name, podcastId is a whole Podcast; it and isNextInOrder pass through unchanged.
     */
    override fun addPodcastToPlaylist(
        podcastId: Podcast,
        isNextInOrder: Boolean
    ): LiveData<Boolean> = playlistWrapperInteractor.add(podcastId, isNextInOrder)

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> {
        return playlistWrapperInteractor.remove(podcast)
    }

    override fun navigateToDownloads(mainActivity: MainActivity) {
        viewRouter.navigateToDownloads(mainActivity)
    }

    /**
     * Reports a CodedError built with no arguments, so it carries no specific cause from the
     * caller.
     */
    override fun showNetworkError() {
        errorHandler.handle(
            CodedError()
        )
    }
}
