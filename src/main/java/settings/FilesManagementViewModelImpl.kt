/*
 * Backs the storage settings screen, exposing the removable-storage flag, stored size limit,
 * downloaded size, minimum limit and default-storage total space as LiveData. Downloaded and
 * queued sizes are combined into one pair that feeds both the minimum-size stream and the single
 * forever-observer set by adjustSize. Switching storage flips the preference and re-applies the
 * previous limit through that observer, and onCleared removes it.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.livedata.map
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

    private val useRemovableStorage: LiveData<Boolean> = prefs.useRemovableStorageLiveData
    private val adjustedSize: LiveData<Long> = prefs.maxMemorySizeLiveData
    private val filesSize: LiveData<Long> = getDownloadedPodcastInteractor.getFilesSize()
    /**
     * Must be initialised before minSize below, since Kotlin runs property initialisers in order
     * and minSize maps this value.
     */
    private val sizePair = sizePairLiveData()
    /**
     * Example: 300 downloaded and 200 queued give a minimum of 500; a missing pair counts as zero.
     */
    private val minSize: LiveData<Long> = sizePair.map(this::sumSizes)

    private val totalSpace: LiveData<Long> = prefs.useRemovableStorageLiveData.map(::defaultStorageTotalSpace)

    override fun getUseRemovableStorage(): LiveData<Boolean> = useRemovableStorage

    override fun getAdjustedSize(): LiveData<Long> = adjustedSize

    override fun getFilesSize(): LiveData<Long> = filesSize

    override fun getMinSize(): LiveData<Long> = minSize

    override fun getTotalSpace(): LiveData<Long> = totalSpace

    override fun getCurrentSizeSetup(): Long = prefs.maxMemorySize

    override fun isRemovableStorageAccessible(): Boolean = fileManager.getRemovableStorage() != null

    /**
     * Holds the only observer adjustSize has added to sizePair, so it can be removed on the next
     * call or on clearing.
     */
    private var sizeObserver: Observer<Pair<Long, Long>>? = null

    /**
     * Each call replaces the previous observation with one that re-applies the requested size every
     * time either total changes, so the stored limit never drops below what is held or queued.
     */
    override fun adjustSize(size: Long) {
        sizeObserver?.let(sizePair::removeObserver)
        sizeObserver = Observer<Pair<Long, Long>> { applyAdjustedSize(size, it) }.also(sizePair::observeForever)
    }

    override fun changeStorage() {
        if (isRemovableStorageAccessible().not()) return
        // Read before the flip so the limit chosen before switching carries over, raised only if
        // the current totals exceed it.
        val oldSize = getCurrentSizeSetup()
        prefs.useRemovableStorage = prefs.useRemovableStorage.not()
        adjustSize(oldSize)
    }

    override fun deleteAllPodcast() = deleteDownloadedInterceptor.removeAll()

    // Region: Private
    private fun sizePairLiveData() = CombinedLiveData(
        getDownloadedPodcastInteractor.getFilesSize(),
        downloadQueueSizeCache.getLiveData(),
        ::pairSizes
    )

    /**
     * Either side may be null; a null counts as zero.
     */
    private fun pairSizes(first: Long?, second: Long?) = Pair(first ?: 0L, second ?: 0L)

    private fun sumSizes(pair: Pair<Long, Long>?) = (pair?.first ?: 0L) + (pair?.second ?: 0L)

    private fun applyAdjustedSize(size: Long, pair: Pair<Long, Long>) {
        // Example: a request of 400 with 300 downloaded and 200 queued stores 500, while a request
        // of 800 stores 800.
        prefs.maxMemorySize = maxOf(size, pair.first + pair.second)
    }

    private fun defaultStorageTotalSpace(usesRemovable: Boolean) = fileManager.getDefaultStorage()?.totalSpace ?: 0L
    // Endregion

    override fun onCleared() {
        // Needed because observeForever has no lifecycle owner; without this the observer keeps
        // writing preferences after the view model is gone.
        sizeObserver?.let(sizePair::removeObserver)
        super.onCleared()
    }
}
