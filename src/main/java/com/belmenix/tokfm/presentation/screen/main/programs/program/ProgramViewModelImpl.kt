/*
 * Implements the program detail view model by handing each action to an interactor, repository or
 * router and exposing the results as LiveData. Favourite program ids are loaded at construction.
 * They are reloaded whenever the app event bus reports a favourite update or a favourite toggle
 * here completes, and each reload feeds the favourites LiveData. Errors from favourite and program
 * loads go to the inherited errorHandler rather than into the returned data. The bus observer is
 * held from init until onCleared removes it.
 */
package com.belmenix.tokfm.presentation.screen.main.programs.program

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.livedata.map
import app.livedata.observeForever
import app.text.OriginScreen
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeature
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import events.AppEvent
import events.AppEventType
import events.EventBus
import paging.PagingLiveData
import resource.Resource

class ProgramViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val profileRepo: ProfileRepository,
    private val getPodcastsInteractor: GetPodcastsInteractor,
    private val getProgramFeature: GetProgramFeature,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val downloadInterface: DownloadPodcastInterface,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor
) : PodcastRouterViewModel(
    viewRouter,
    errorHandler,
    checkIfUserIsPremium,
    podcastController
), ProgramViewModel {

    /**
     * Declared mutable so this class can post to it, while the interface exposes it read-only.
     */
    override val favourites: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Kept so onCleared can remove the exact observer registered in init.
     */
    private lateinit var busObserver: Observer<AppEvent?>

    init {
        reloadFavourites()
        // observeForever has no lifecycle owner, so this subscription lasts until onCleared
        // removes it; only FAVOURITE_PROGRAM_UPDATE events trigger a reload.
        EventBus.events.observeForever(Observer<AppEvent?> {
            if (it?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE) {
                reloadFavourites()
            }
        }.also { busObserver = it })
    }

    override fun fetchPodcasts(idSeries: String): PagingLiveData<Podcast> {
        return getPodcastsInteractor.get(idSeries)
    }

    override fun loadData(id: String?, fragment: Fragment): LiveData<Program?> {
        // A null id becomes an empty string rather than skipping the request.
        val programResource = getProgramFeature.get(id.orEmpty())
        // Observed forever only to route load errors to errorHandler; the fragment parameter is
        // not used.
        programResource observeForever ::onProgramLoaded
        // Callers see just the program, or null when the resource carries no data.
        return programResource map { it?.data }
    }

    private fun reloadFavourites() {
        // Each call observes a new result LiveData and feeds it to onFavouritesLoaded.
        getFavouriteProgramsInteractor.get() observeForever ::onFavouritesLoaded
    }

    private fun onFavouritesLoaded(resource: Resource<List<String>>) {
        if (resource.error != null) {
            errorHandler.handle(resource.error)
        } else {
            // postValue allows delivery from any thread, and null data becomes an empty list, so a
            // successful load with no data clears the list.
            favourites.postValue(resource.data ?: listOf())
        }
    }

    private fun onProgramLoaded(resource: Resource<Program>) {
        resource.error?.let { errorHandler.handle(it) }
    }

    private fun onFavouriteToggled(favourite: Boolean?) {
        reloadFavourites()
    }

    override fun clickFavourites(program: Program, activity: Activity?) {
        // Whatever the update returns, onFavouriteToggled reloads the whole favourites list rather
        // than changing it locally.
        updateFavouriteProgramsFeature.update(program, activity) observeForever ::onFavouriteToggled
    }

    override fun navigateToDownloads(mainActivity: MainActivity) =
        viewRouter.navigateToDownloads(mainActivity)

    override fun isUserLoggedOrSubscribed(): Boolean {
        // True for a logged-in user without a subscription, and for a subscriber who is not logged
        // in.
        return profileRepo.isUserLoggedIn() || profileRepo.subscriptionActive
    }

    override fun addPodcastToPlaylist(podcastId: Podcast, isPremium: Boolean) = playlistWrapperInteractor.add(podcastId, isPremium)

    override fun removePodcastFromPlaylist(podcast: Podcast) = playlistWrapperInteractor.remove(podcast)

    override fun deleteDownloadedPodcast(podcast: Podcast) = downloadInterface.deleteDownloadedPodcast(podcast)

    override fun navigateToSelling(activity: Activity?) = viewRouter.navigateToSellingPopup(activity)

    override fun navigateToFoundQuery(query: String, activity: Activity) =
        viewRouter.navigateToFoundQuery(query, activity, OriginScreen.PROGRAM)

    override fun onCleared() {
        // Removes the bus observer before the base clean-up, so no reload runs for a cleared view
        // model.
        EventBus.events.removeObserver(busObserver)
        super.onCleared()
    }
}
