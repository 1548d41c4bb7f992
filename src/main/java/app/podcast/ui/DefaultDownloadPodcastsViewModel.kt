/*
 * Backs the downloads list: the paged list of downloaded podcasts is taken from the downloads
 * interactor once, at construction, and refresh invalidates that same object so it reloads.
 * Playlist add and remove and deletion are passed straight to their interactors, and navigation
 * goes through the inherited viewRouter. The empty check does not use the paged data; it reads the
 * downloaded list from the database's podcast DAO in a plain synchronous call.
 */
package app.podcast.ui

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadsPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.profile.downloads.DownloadPodcastsViewModel
import paging.PagingLiveData

class DefaultDownloadPodcastsViewModel constructor(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    getDownloadsPodcastsInteractor: GetDownloadsPodcastsInteractor,
    override val downloadInterface: DownloadPodcastInterface,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val db: AppDatabase,
    checkIfUserIsPremium : CheckIfUserIsPremiumInteractor,
    private val deleteDownloadedPodcastInteractor: DeleteDownloadedPodcastInteractor,
    podcastController: PodcastController,

) : PodcastRouterViewModel(
    viewRouter,
    errorHandler,
    checkIfUserIsPremium,
    podcastController
), DownloadPodcastsViewModel {

    /**
     * Built once per view model; refresh invalidates this instance instead of asking the
     * interactor again, so anything already observing the field keeps the same object.
     */
    override val pagingListWrapper: PagingLiveData<Podcast> =
        getDownloadsPodcastsInteractor.get()

    /**
     * The interactor's LiveData is returned unchanged for the caller to observe the outcome of the
     * add.
     */
    override fun addPodcastToPlaylist(podcastId: Podcast, isSignedIn: Boolean): LiveData<Boolean> {
        return playlistWrapperInteractor.add(podcastId, isSignedIn)
    }

    override fun noPodcasts(): Boolean {
        // Loads the whole downloaded list only to test emptiness, on the calling thread; the
        // answer reflects the database at the moment of the call, not what the paged list
        // currently shows.
        val allList = db.podcastDao().getAllDownloadedList()
        return allList.isEmpty()
    }

    override fun refresh() {
        // The fragment calls this on every onResume, so changes to downloads made while the screen
        // was away show up when it returns.
        pagingListWrapper.invalidate()
    }

    override fun removePodcastFromPlaylist(podcast: Podcast, isSignedIn: Boolean): LiveData<Boolean> {
        return playlistWrapperInteractor.remove(podcast, isSignedIn)
    }

    override fun deleteDownloadedPodcast(podcast: Podcast, isSignedIn: Boolean) {
        // Nothing is returned to observe, and this call does not invalidate pagingListWrapper
        // itself.
        deleteDownloadedPodcastInteractor.delete(podcast, isSignedIn)
    }

    override fun navigateToDownloads(mainActivity: MainActivity) {
        viewRouter.navigateToDownloads(mainActivity)
    }

    override fun navigateToSeries(mainActivity: MainActivity) {
        viewRouter.navigateToSeries(mainActivity)
    }

}
