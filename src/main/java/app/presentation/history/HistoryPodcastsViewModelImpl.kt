/*
 * Backs the history screen by exposing the interactor's paged history and reloading it through
 * invalidation of that source. Syncing hands local entries to the add-to-history interactor and
 * refreshes when its callback runs. A forever observer on the shared event bus invalidates the
 * list on UPDATE_ALL events. That observer is stored so onCleared can remove it; otherwise the bus
 * would keep referencing this view model after it is discarded.
 */
package app.presentation.history

import androidx.lifecycle.Observer
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.GetHistoryPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ListPodcastsRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.profile.history.HistoryPodcastsViewModel
import events.AppEvent
import events.AppEventType
import events.EventBus
import paging.PagingLiveData

class HistoryPodcastsViewModelImpl (
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    historyPodcastsInteractor: GetHistoryPodcastsInteractor,
    playlistWrapperInteractor: PlaylistWrapperInteractor,
    deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    private val addToHistoryInteractor: AddToHistoryInteractor,
    podcastController: PodcastController
) : ListPodcastsRouterViewModel(
    viewRouter,
    errorHandler,
    playlistWrapperInteractor,
    deleteDownloadedPodcastInteractor,
    checkIfUserIsPremium,
    podcastController
), HistoryPodcastsViewModel {

    /**
     * Created once at construction. The fragment's refresh calls and the bus observer invalidate
     * this same instance. It is declared above init, so it is already set when the observer
     * registered there first runs.
     */
    override val pagingListWrapper: PagingLiveData<Podcast> =
        historyPodcastsInteractor.get()

    /**
     * Assigned in init through also, and read in onCleared to remove that exact observer instance.
     */
    private lateinit var busObserver: Observer<AppEvent?>

    init {
        // Has no lifecycle owner, so it stays registered until onCleared removes it. It reacts
        // only to UPDATE_ALL, which is separate from the events the fragment handles.
        EventBus.get().observeForever(Observer<AppEvent?> {
            if (it?.eventType == AppEventType.UPDATE_ALL) pagingListWrapper.invalidate()
        }.also { busObserver = it })
    }

    override fun navigateToSeries(mainActivity: MainActivity) =
        viewRouter.navigateToSeries(mainActivity)

    override fun refresh() { pagingListWrapper.invalidate() }

    override fun updateHistory() {
        // The refresh sits inside the callback, so the list reloads only when the interactor
        // invokes it after its upload step.
        addToHistoryInteractor.uploadLocalToServerIfNeeded { refresh() }
    }

    override fun onCleared() {
        // Removing the observer here stops the forever registration from invalidating a discarded
        // wrapper.
        EventBus.get().removeObserver(busObserver)
        super.onCleared()
    }
}
