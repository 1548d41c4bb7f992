/*
 * Backs the playlist podcast screen by holding a paged list of the playlist's podcasts, taken from
 * the playlist interactor. The list is reloaded by invalidating it, either on request or on
 * matching app events. Position changes go straight to the reorder interactor, which supplies the
 * LiveData result, and navigation goes through the router. The other dependencies are only handed
 * to the shared list view model base.
 */
package playlist.viewholder

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.ChangePositionOnPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ListPodcastsRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.profile.playlist.PlaylistPodcastsViewModel
import events.AppEventType
import events.EventBus
import paging.PagingLiveData

class PlaylistPodcastsViewModelImpl constructor(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    playlistPodcastsInteractor: GetPlaylistPodcastsInteractor,
    private val changePositionOnPlaylistInteractor: ChangePositionOnPlaylistInteractor,
    playlistWrapperInteractor: PlaylistWrapperInteractor,
    deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : ListPodcastsRouterViewModel(
    viewRouter, errorHandler,
    playlistWrapperInteractor,
    deleteDownloadedPodcastInteractor,
    checkIfUserIsPremium,
    podcastController
), PlaylistPodcastsViewModel {

    /**
     * Created once per view model; later reloads invalidate this same wrapper instead of replacing
     * it.
     */
    override val pagingListWrapper: PagingLiveData<Podcast> =
        playlistPodcastsInteractor.get()

    init {
        // Reload the list on global updates and on playlist updates not flagged by the event type
        EventBus.events.observeForever {
            // Safe calls make null events fall through without a reload.
            if (it?.type == AppEventType.UPDATE_ALL ||
                (it?.type == AppEventType.PLAYLIST_UPDATE && !it.type.isLocal)
            ) {
                pagingListWrapper.invalidate()
            }
        }
    }

    /**
     * The LiveData comes straight from the interactor; the fragment treats true as a saved move
     * and false as a failure that puts the row back.
     */
    override fun changePosition(movedPodcastId: String, droppedPodcastId: String): LiveData<Boolean> {
        return changePositionOnPlaylistInteractor.changePosition(movedPodcastId, droppedPodcastId)
    }

    override fun navigateToSeries(mainActivity: MainActivity) {
        viewRouter.navigateToSeries(mainActivity)
    }

    override fun refresh() {
        // Same reload that the event handler in init uses.
        pagingListWrapper.invalidate()
    }
}
