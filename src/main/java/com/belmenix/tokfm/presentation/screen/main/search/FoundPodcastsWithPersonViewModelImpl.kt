/*
 * Backs a list of podcasts found by person. List, playlist, download and premium handling come
 * from ListPodcastsRouterViewModel, and this class supplies only the paging source from
 * FindPodcastsWithPersonInteractor. The source starts from an empty query, and each initSearch
 * call swaps in a new one.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsWithPersonInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ListPodcastsRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import paging.PagingLiveData

class FoundPodcastsWithPersonViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val findInteractor: FindPodcastsWithPersonInteractor,
    playlistWrapperInteractor: PlaylistWrapperInteractor,
    deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) :
    ListPodcastsRouterViewModel(
        viewRouter,
        errorHandler,
        playlistWrapperInteractor,
        deleteDownloadedPodcastInteractor,
        checkIfUserIsPremium,
        podcastController
    ),
    FoundPodcastsWithPersonViewModel {

    /**
     * Built at construction from an empty query, so the property has a value before initSearch
     * runs.
     */
    override var pagingListWrapper: PagingLiveData<Podcast> = findInteractor.get("")

    /**
     * Replaces the wrapper instead of updating it, so anything that already read pagingListWrapper
     * keeps the old one. Call this before the list is observed.
     */
    override fun initSearch(text: String) {
        pagingListWrapper = findInteractor.get(text)
    }
}
