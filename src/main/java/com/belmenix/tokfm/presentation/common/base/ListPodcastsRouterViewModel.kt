/*
 * Adds playlist, download-deletion and downloads-screen actions on top of the podcast view model.
 * Each one is delegated straight to its interactor or the router, and the interactor's return
 * value is passed back unchanged. Refresh rebuilds paged data by invalidating pagingListWrapper.
 */
package com.belmenix.tokfm.presentation.common.base

import app.livedata.observeForeverWith
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.screen.main.MainActivity

abstract class ListPodcastsRouterViewModel(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : PodcastRouterViewModel(viewRouter, errorHandler, checkIfUserIsPremium, podcastController),
    BaseListPodcastsViewModel {

    /**
     * The podcastId parameter holds a whole Podcast, which is passed as is together with the
     * isEnabled flag.
     */
    override fun addPodcastToPlaylist(podcastId: Podcast, isEnabled: Boolean) =
        playlistWrapperInteractor.add(podcastId, isEnabled)

    /**
     * Unlike add and delete, the returned value gets an empty observer through observeForeverWith
     * before it is handed back, so the removal is observed even if the caller never subscribes.
     * Nothing here removes that observer.
     */
    override fun removePodcastFromPlaylist(podcast: Podcast, isEnabled: Boolean) =
        playlistWrapperInteractor.remove(podcast, isEnabled).also { it.observeForeverWith { } }

    override fun deleteDownloadedPodcast(podcast: Podcast, isEnabled: Boolean) =
        deleteDownloadedPodcastInteractor.delete(podcast, isEnabled)

    override fun navigateToDownloads(mainActivity: MainActivity) =
        viewRouter.navigateToDownloads(mainActivity)

    /**
     * Refresh goes through pagingListWrapper, not through the interactors held here.
     */
    override fun refresh() {
        pagingListWrapper.invalidate()
    }
}
