package settings

import androidx.lifecycle.LiveData
import app.livedata.map
import app.livedata.observeForever
import com.belmenix.tokfm.data.cache.impl.DownloadQueueSizeCache
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.RemoveDownloadPodcastInteractor
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.settings.FilesManagementViewModel

class FilesManagementViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val prefs: Preferences,
    private val getDownloadedPodcastInteractor: GetDownloadedPodcastInteractor,
    private val deleteDownloadedInterceptor: RemoveDownloadPodcastInteractor,
    private val fileManager: FileManager,
    private val downloadQueueSizeCache: DownloadQueueSizeCache
) : RouterViewModel(viewRouter, errorHandler), FilesManagementViewModel {

    override val useRemovableStorage: LiveData<Boolean> = prefs.useRemovableStorageLiveData
    override val adjustedSize: LiveData<Long> = prefs.maxMemorySizeLiveData
    override val filesSize: LiveData<Long> = getDownloadedPodcastInteractor.filesSize
    /**
     * Files already downloaded plus the download queue, with a missing value counted as 0; 300
     * downloaded and 200 queued gives 500.
     */
    override val minSize: LiveData<Long> = map(sizePairLiveData(), this::sumSizes)

    /**
     * Recomputed whenever the storage choice changes, but always reads the default storage; 0 when
     * there is none.
     */
    override val totalSpace: LiveData<Long> = map(prefs.useRemovableStorageLiveData, ::defaultStorageTotalSpace)

    override val currentSizeSetup: Long
        get() = prefs.maxMemorySize

    override val isRemovableStorageAccessible: Boolean
        get() = fileManager.removableStorage != null


    /**
     * Each call starts a new observation that re-applies the requested size every time either
     * total changes, so the stored limit never drops below what is held or queued.
     */
    override fun adjustSize(size: Long) = observeForever(sizePairLiveData()) { applyAdjustedSize(size, it) }

    override fun changeStorage() {
        if (isRemovableStorageAccessible.not()) return
        // The limit is read before the switch so the same value is applied again on the new
        // storage.
        val oldSize = currentSizeSetup
        prefs.useRemovableStorage = prefs.useRemovableStorage.not()
        adjustSize(oldSize)
    }

    override fun deleteAllPodcast() = deleteDownloadedInterceptor.removeAll()

    // Region: Private
    private fun sizePairLiveData() = CombinedLiveData(
        getDownloadedPodcastInteractor.filesSize,
        downloadQueueSizeCache.liveData,
        ::pairSizes
    )

    private fun pairSizes(first: Long?, second: Long?) = Pair(first ?: 0L, second ?: 0L)

    private fun sumSizes(pair: Pair<Long, Long>?) = (pair?.first ?: 0L) + (pair?.second ?: 0L)

    private fun applyAdjustedSize(size: Long, pair: Pair<Long, Long>) {
        // The limit is at least downloaded plus queued: asking for 400 with 300 + 200 stores 500.
        prefs.maxMemorySize = maxOf(size, pair.first + pair.second)
    }

    private fun defaultStorageTotalSpace(usesRemovable: Boolean) = fileManager.defaultStorage?.totalSpace ?: 0L
    // Endregion
}
