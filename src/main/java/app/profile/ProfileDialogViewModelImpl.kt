/*
 * Serves the profile sheet from the downloads and the playlist. One LiveData of downloaded
 * entities feeds both the download count and, combined with the metadata map, the count of
 * listened downloads. The same listened filter picks what removeListenedPodcastFromDownloaded
 * deletes, but it works on a one-off read of the downloads and on the metadata's current value.
 * The remaining calls forward to interactors, the playlist repository or the router.
 */
package app.profile

import android.app.Activity
import androidx.lifecycle.LiveData
import app.db.DownloadPodcastDbEntity
import app.db.toPodcast
import app.livedata.map
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PlaylistRepository
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.RemoveDownloadPodcastInteractor
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileDialogViewModel

/**
 * Backs the profile "more" sheet: counts and sizes of the downloads, the playlist size, and the
 * bulk removals. "Listened" means the podcast's metadata has wasPlayed set.
 */
class ProfileDialogViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val getDownloadedPodcastInteractor: GetDownloadedPodcastInteractor,
    private val removeDownloadPodcastInteractor: RemoveDownloadPodcastInteractor,
    private val removeFromPlaylistInteractor: RemoveFromPlaylistInteractor,
    private val metaDataPodcastFactory: MetaDataPodcastFactory,
    private val playlistRepository: PlaylistRepository
) : RouterViewModel(viewRouter, errorHandler), ProfileDialogViewModel {

    /**
     * Single query result shared by both counts, so they always describe the same list.
     */
    private val downloaded: LiveData<List<DownloadPodcastDbEntity>> =
        getDownloadedPodcastInteractor.getAllDownloadedLiveData()

    override val downloadedCount: LiveData<Int> = downloaded.map { it.size }

    /**
     * Recomputed from the current list and metadata map; for example, three downloads of which one
     * has wasPlayed true give 1.
     */
    override val listenedPodcastFromDownloadedCount: LiveData<Int> =
        CombinedLiveData(downloaded, metaDataPodcastFactory.metaData) { list, metaData ->
            listened(list, metaData).size
        }

    override val filesSize: LiveData<Long> = getDownloadedPodcastInteractor.getFilesSize()

    /** The playlist's total, as the playlist's pages (the server's or the local one) last published it. */
    override fun playlistPodcastCount(): Int = playlistRepository.get()?.total ?: 0

    override fun removeListenedPodcastFromDownloaded() {
        // Uses a snapshot instead of the LiveData: if the metadata has not been loaded yet (null),
        // nothing counts as listened and nothing is removed. Each match is converted with
        // toPodcast and removed one at a time.
        listened(getDownloadedPodcastInteractor.getAllDownloaded(), metaDataPodcastFactory.metaData.value)
            .forEach { removeDownloadPodcastInteractor.remove(it.toPodcast()) }
    }

    override fun removeAllDownloaded() {
        removeDownloadPodcastInteractor.removeAll()
    }

    override fun navigateToSettings(activity: Activity) {
        viewRouter.navigateToSettings(activity)
    }

    /**
     * Returns the interactor's LiveData unchanged, so callers can observe the outcome.
     */
    override fun removeAllPodcastsFromPlaylist(): LiveData<Boolean> = removeFromPlaylistInteractor.removeAll()

    private fun listened(
        downloaded: List<DownloadPodcastDbEntity>?,
        metaData: Map<String, PodcastMetadata>?
    ): List<DownloadPodcastDbEntity> =
        downloaded.orEmpty().filter { metaData?.get(it.idPodcast)?.wasPlayed == true }
}
