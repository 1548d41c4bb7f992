/*
 * Implements the favourites screen on top of ListPodcastsRouterViewModel. Podcasts come from a
 * paging wrapper taken from one interactor. Favourite programs load in two steps: first the
 * subscribed pairs, then the programs for their ids joined by commas. The view reports program and
 * podcast emptiness through two setters, and a MediatorLiveData merges them into one
 * FavouritesEmptyState. Errors from the loads started here go to errorHandler; reload errors also
 * reach the caller's error callback.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import app.livedata.map
import app.livedata.subscribe

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsWithAddDateInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetFavouritesPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeature
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ListPodcastsRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity

import paging.PagingLiveData

class FavouritesViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    favouritesPodcastsInteractor: GetFavouritesPodcastsInteractor,
    playlistWrapperInteractor: PlaylistWrapperInteractor,
    deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    private val getProgramFeature: GetProgramFeature,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val getProgramsInteractor: GetProgramsInteractor,
    private val getFavouriteProgramsWithAddDateInteractor: GetFavouriteProgramsWithAddDateInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : ListPodcastsRouterViewModel(viewRouter, errorHandler, playlistWrapperInteractor, deleteDownloadedPodcastInteractor, checkIfUserIsPremium, podcastController),
    FavouritesViewModel {

    /**
     * Taken once at construction; the reload methods below never replace it.
     */
    override val pagingListWrapper: PagingLiveData<Podcast> = favouritesPodcastsInteractor.get()

    override val subscribed: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()

    override val subscribedPrograms = MutableLiveData<List<Program>>()

    /**
     * Private inputs of showEmptyScreen, written only through setProgramsEmpty and
     * setPodcastsEmpty.
     */
    private val programsEmpty = MutableLiveData<Boolean>()

    private val podcastsEmpty = MutableLiveData<Boolean>()

    override val showEmptyScreen: MediatorLiveData<FavouritesEmptyState> = MediatorLiveData<FavouritesEmptyState>().apply {
        // Start as null, meaning not yet reported, and live inside the apply block, so only
        // updateEmptyState reads or writes them.
        var programsEmptyFlag: Boolean? = null
        var podcastsEmptyFlag: Boolean? = null

        // Each source reports only its own flag; the other one keeps its last known value
        fun updateEmptyState(programs: Boolean? = null, podcasts: Boolean? = null) {
            programs?.let { programEmpty -> programsEmptyFlag = programEmpty }
            podcasts?.let { podcastsEmpty -> podcastsEmptyFlag = podcastsEmpty }

            // Empty programs win: programs=true with podcasts=false gives FULL_EMPTY.
            // ONLY_EMPTY_PODCASTS needs programs known to be non-empty, so programs=null with
            // podcasts=true still gives NONE until programs report false.
            value = when {
                programsEmptyFlag == true -> FavouritesEmptyState.FULL_EMPTY
                podcastsEmptyFlag == true && programsEmptyFlag == false -> FavouritesEmptyState.ONLY_EMPTY_PODCASTS
                else -> FavouritesEmptyState.NONE
            }
        }

        // A null value from either source leaves that stored flag unchanged instead of clearing
        // it.
        addSource(programsEmpty) { programEmpty -> updateEmptyState(programs = programEmpty) }
        addSource(podcastsEmpty) { podcastsEmpty -> updateEmptyState(podcasts = podcastsEmpty) }
    }

    /**
     * Setting the same value again still reaches the mediator, which recomputes the state.
     */
    override fun setProgramsEmpty(empty: Boolean) {
        programsEmpty.value = empty
    }

    override fun setPodcastsEmpty(empty: Boolean) {
        podcastsEmpty.value = empty
    }

    /**
     * A null programId is sent as an empty string. Errors go to errorHandler through a separate
     * subscription. The returned LiveData carries only the data, which is null whenever the
     * resource holds none.
     */
    override fun loadData(programId: String?): LiveData<Program?> {
        val liveData = getProgramFeature.get(programId.orEmpty())
        liveData.subscribe { it.error?.let { error -> errorHandler.handle(error) } }
        return liveData.map { it?.data }
    }

    override fun navigateToSeries(mainActivity: MainActivity) {
        viewRouter.navigateToSeries(mainActivity)
    }

    /**
     * Passes false to the update feature and returns its LiveData unchanged.
     */
    override fun removeFavourite(program: Program, activity: Activity?) =
        updateFavouriteProgramsFeature.update(program, activity, false)

    /**
     * loadingCallback runs synchronously before the request starts. On success, subscribed is set
     * first and programs are then fetched for its ids. Failure of either step reaches the same
     * errorCallback.
     */
    override fun reloadSubscribed(loadingCallback: () -> Unit, errorCallback: () -> Unit) {
        loadingCallback()
        val liveData = getFavouriteProgramsWithAddDateInteractor.get()
        liveData.subscribe {
            if (it.error != null) {
                errorHandler.handle(it.error)
                errorCallback()
            } else {
                subscribed.value = it.data ?: emptyList()
                // Example: [("12","a"), ("7","b")] gives "12,7". Missing data gives an empty list
                // and so an empty id string, which is still passed on.
                val ids: String = (it.data ?: emptyList()).map { pair -> pair.first }.joinToString(",")
                reloadSubscribedPrograms(ids) { errorCallback() }
            }
        }
    }

    override fun reloadSubscribedPrograms(seriesIds: String, errorCallback: () -> Unit) {
        val liveData = getProgramsInteractor.get(seriesIds, true)
        liveData.subscribe {
            if (it.error != null) {
                errorHandler.handle(it.error)
                errorCallback()
            } else {
                // Missing data becomes an empty list, so on success observers never receive null.
                subscribedPrograms.value = it.data ?: emptyList()
            }
        }
    }

    /**
     * A null activity makes this a no-op.
     */
    override fun navigateToFavouritesPrograms(activity: Activity?) {
        activity?.let { viewRouter.navigateToFavouritesPrograms(it) }
    }
}
