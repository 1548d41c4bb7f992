/*
 * Manages podcast downloads. It checks payment and storage limits, resolves the stream URL, queues
 * a FileDownloader task and writes each task event back into the stored download record.
 * downloadAfterPaymentCondition logs tracking events, then either opens the selling popup or calls
 * downloadPodcast. downloadWithoutPaymentCondition skips that gate and the stored-state check.
 * downloadPodcast checks path, space and network, stores a Start record, fetches the URL and hands
 * it to startDownload, whose listener updates records and releases bytes reserved in
 * DownloadQueueSizeCache. taskIdsByPodcastId links podcast ids to running task ids so
 * cancelDownload can pause them.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import android.widget.Toast
import app.db.DownloadState
import app.error.AuthError
import app.error.IoError
import app.error.TaggedError
import app.livedata.subscribe
import app.network.NetworkUtils
import app.text.joinCategoryNames
import app.text.joinGuestFullNames
import app.text.joinLeaderNames
import app.ui.ToastHelper
import com.belmenix.tokfm.data.cache.impl.DownloadQueueSizeCache
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventDownloadPodcastClick
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.AddDownloadPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetSongUrlInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.RemoveDownloadPodcastInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import fm.tokfm.android.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadUtils

/**
 * Task ids are held only in this instance's memory, so cancelDownload can reach only tasks started
 * through the same instance.
 */
class DownloadPodcastManager(
    private val errorHandler: ErrorHandler,
    private val context: Context,
    private val prefs: Preferences,
    private val addDownloadInterceptor: AddDownloadPodcastInteractor,
    private val deleteDownloadedInterceptor: RemoveDownloadPodcastInteractor,
    private val getDownloadedPodcastInteractor: GetDownloadedPodcastInteractor,
    private val getSongUrlInteractor: GetSongUrlInteractor,
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val fileManager: FileManager,
    private val profileRepo: ProfileRepository,
    private val viewRouter: ViewRouter,
    private val downloadQueueSizeCache: DownloadQueueSizeCache,
    private val userComInteractor: UserComInteractor
) : DownloadPodcastInterface {
    /**
     * Maps a podcast id to the task id returned by enqueue. Entries are dropped on cancel,
     * completion, error and pause. Starting the same podcast again overwrites the earlier entry.
     */
    private val taskIdsByPodcastId = mutableMapOf<String, Int>()

    /**
     * LiveData of the stored download records, taken from the interactor once at construction.
     */
    override var downloadPodcasts = getDownloadedPodcastInteractor.getAllListLiveData()

    override fun cancelDownload(podcastId: String) {
        // If the podcast has no task in the map, nothing happens and no toast is shown.
        taskIdsByPodcastId[podcastId]?.let { taskId ->
            FileDownloader.getImpl().pause(taskId)
            taskIdsByPodcastId.remove(podcastId)
            ToastHelper.showNormalToast(context, context.getString(R.string.add_to_downloads_cancel), Toast.LENGTH_SHORT).show()
        }
    }

    override fun deleteDownloadedPodcast(podcast: Podcast) {
        // Removal is delegated to the interactor; the success toast is shown without checking any
        // result.
        deleteDownloadedInterceptor.remove(podcast)
        ToastHelper.showNormalToast(context, context.getString(R.string.remove_from_downloads_success), Toast.LENGTH_SHORT).show()
    }

    override fun downloadAfterPaymentCondition(podcast: Podcast, activity: Activity) {
        with(podcast) {
            // Tracking parameters come from the podcast: guests and leaders are joined with ", ",
            // and a null recommended flag is sent as false.
            val firebaseEventParams = FirebaseEventParams(
                podcastId = id,
                podcastName = name,
                seriesId = series_id,
                seriesName = series_name,
                guests = guests?.joinGuestFullNames(", "),
                leaders = leaders?.joinLeaderNames(", "),
                recomended = recommended ?: false,
                mainCategory = category_id,
                categories = catList?.joinCategoryNames(),
                podcastFree = type,
            )
            logTrackingEventInteractor.logDownloadPodcastClickEvent(firebaseEventParams)
            userComInteractor.sendEvent(UserComEventDownloadPodcastClick(podcast))
        }

        // The popup is shown only for a PAID podcast when no subscription is active and the user
        // is logged out or not premium. For example, PAID with no subscription but a logged-in
        // premium account goes to downloadPodcast. Any other type always downloads.
        if (podcast.type == PAID_TYPE && !prefs.subscriptionActive &&
            (!profileRepo.isUserLoggedIn() || !profileRepo.isPremiumAccount())
        ) {
            Log.d(TAG, SELLING_POPUP_FROM_DOWNLOAD_INFO)
            viewRouter.navigateToSellingPopup(activity)
        } else {
            downloadPodcast(podcast)
        }
    }

    override fun downloadWithoutPaymentCondition(podcast: Podcast) {
        // ignoreState lets the download start even when a record already exists in Start, Progress
        // or Completed state; the path, space and Wi-Fi checks still apply.
        downloadPodcast(podcast, ignoreState = true)
    }

    private fun startDownload(podcast: Podcast, url: String, podcastSize: Long) {
        // The listener captures podcast and podcastSize, so every callback releases the same
        // reserved size and clears the same map entry.
        val downloadListener = object : FileDownloadListener() {
            override fun completed(task: BaseDownloadTask) {
                // The reserved size is released before the listener ownership check, so it is freed for
                // every completion event that reaches this listener.
                downloadQueueSizeCache.remove(podcastSize)
                Log.d(TAG, "Download completed ${task.path}")
                // Events are ignored unless the task's listener is this one, so a task only
                // updates the record of the podcast it was started for.
                if (task.listener != this) return
                // After completion the file is moved to the path with "files" replaced by "moved"
                // (every occurrence). The moved path is stored only if moveFile reports success;
                // otherwise the original path is kept.
                val filePath = if (fileManager.moveFile(task.path, task.path.replace("files", "moved"))) {
                    task.path.replace("files", "moved")
                } else {
                    task.path
                }
                updateDownloadStatus(task, filePath, DownloadState.Completed)
                showToast(context.getString(R.string.add_to_downloads_success))
                taskIdsByPodcastId.remove(podcast.id)
            }

            override fun connected(task: BaseDownloadTask, etag: String?, z: Boolean, i: Int, i1: Int) {
                super.connected(task, etag, z, i, i1)
                Log.d(TAG, "Download connected")
                if (task.listener != this) return
                // Connected, pending and progress events only record the state, with the task's
                // current path.
                updateDownloadStatusFromTask(task, DownloadState.Connected)
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                Log.d(TAG, "Download error $e")
                if (task.listener != this) return
                // On error the record becomes Error, which downloadPodcast accepts for a later
                // restart. The reserved size and the map entry are released so a new attempt can
                // start.
                updateDownloadStatusFromTask(task, DownloadState.Error)
                showToast(context.getString(R.string.add_to_downloads_error))
                downloadQueueSizeCache.remove(podcastSize)
                taskIdsByPodcastId.remove(podcast.id)
            }

            override fun paused(task: BaseDownloadTask, i: Int, i1: Int) {
                Log.d(TAG, "Download paused")
                if (task.listener != this) return
                // A pause, including one caused by cancelDownload, stores Paused and frees the
                // reservation.
                updateDownloadStatusFromTask(task, DownloadState.Paused)
                downloadQueueSizeCache.remove(podcastSize)
                taskIdsByPodcastId.remove(podcast.id)
            }

            override fun pending(task: BaseDownloadTask, i: Int, i1: Int) {
                Log.d(TAG, "Download pending")
                if (task.listener != this) return
                updateDownloadStatusFromTask(task, DownloadState.Pending)
            }

            override fun progress(task: BaseDownloadTask, i: Int, i1: Int) {
                Log.d(TAG, "Download progress")
                if (task.listener != this) return
                updateDownloadStatusFromTask(task, DownloadState.Progress)
            }

            // Retry only logs. The stored state stays unchanged during the single automatic retry
            // set by setAutoRetryTimes(1).
            override fun retry(task: BaseDownloadTask, ex: Throwable, i: Int, i1: Int) {
                super.retry(task, ex, i, i1)
                Log.d(TAG, "Download retry")
                if (task.listener != this) return
            }

            override fun warn(task: BaseDownloadTask) {
                Log.d(TAG, "Download warn")
                if (task.listener != this) return
                // Warn stores Error and releases the reserved size, but it leaves the task id in
                // the map.
                updateDownloadStatusFromTask(task, DownloadState.Error)
                showToast(context.getString(R.string.add_to_downloads_error))
                downloadQueueSizeCache.remove(podcastSize)
            }
        }
        // The size is reserved before the task starts, so getAvailableStorage counts it while the
        // download is queued. It is released on completion, error, pause or warn.
        downloadQueueSizeCache.add(podcastSize)
        // The library is given the context before any task is created.
        FileDownloadHelper.holdContext(context)
        // The tag carries the podcast so updateDownloadStatus can tell which podcast a task event
        // belongs to.
        val tag = DownloadTag(podcast)
        Log.d(TAG, "Download: $url audio: ${podcast.podcast_audio} path: ${FileDownloadUtils.getDefaultSaveRootPath()}")

        // The target file goes to "files/<audio file name>" in place of the default "cache" directory
        val task = FileDownloader.getImpl()
            .create(url)
            .setPath(FileDownloadUtils.getDefaultSaveRootPath().replace("cache", "files/${podcast.podcast_audio?.substringAfterLast('/')}"))
            .setListener(downloadListener)
            .setAutoRetryTimes(1)
            .setTag(tag)
            .setCallbackProgressTimes(0)
            .setWifiRequired(prefs.downloadOnlyOverWifi)
            .asInQueueTask()
            .enqueue()

        // Starts the queued tasks bound to this listener; false asks for parallel rather than
        // serial execution.
        FileDownloader.getImpl().start(downloadListener, false)
        // enqueue returns the task id that cancelDownload later pauses.
        taskIdsByPodcastId[podcast.id] = task
    }

    fun downloadPodcast(podcast: Podcast, ignoreState: Boolean = false) {
        // A missing size counts as 0, so such a podcast passes the space check whenever available
        // storage is not negative.
        val podcastSize = podcast.podcast_size?.toLong() ?: 0
        // This path is used only for the null check and the log. The real save path is built in
        // startDownload.
        val targetDir: String? = Environment.getExternalStorageDirectory()?.path?.plus("/${podcast.podcast_audio}")
        Log.d(TAG, "Will try to download podcast to: $targetDir")

        if (targetDir == null) {
            AppLogger.logError(TAG, RuntimeException("Cannot download podcast. File path not available!"))
            errorHandler.handle(IoError("File path not available"))
            return
        }

        targetDir.let {
            // Example: maxMemorySize 500, downloaded records summing to 300 and 150 queued leave
            // 50, so a podcast of size 60 is rejected.
            if (podcastSize > getAvailableStorage()) {
                AppLogger.logError(TAG, RuntimeException("Cannot download podcast. Not enough space to download podcast: ${podcast.id}"))
                errorHandler.handle(AuthError("Not enough space to download podcast: ${podcast.id}"))
                return
            }
            // The Wi-Fi preference is checked here and also passed to the task through
            // setWifiRequired.
            if (prefs.downloadOnlyOverWifi && !NetworkUtils.isWifiOrEthernet()) {
                AppLogger.logError(TAG, RuntimeException("Cannot download podcast. WiFi required."))
                errorHandler.handle(TaggedError())
                return
            }

            val downloadState = getDownloadedPodcastInteractor.getDownloadPodcast(podcast)
            Log.d(TAG, "Podcast state: ${downloadState?.state}")
            // A download starts only when there is no record, or its state is Error or Paused, or
            // ignoreState is set. Start, Connected, Pending, Progress and Completed records are
            // left alone, so a repeated tap does not queue a second task.
            if (downloadState?.state == DownloadState.Error || downloadState?.state == null || downloadState.state == DownloadState.Paused || ignoreState) {
                // The Start record, with an empty path, is written before the URL request, so
                // calls made while it is pending skip the podcast.
                addDownloadInterceptor.add(podcast, "",DownloadState.Start)
                getSongUrlInteractor.getSongUrl(podcast).subscribe {
                    when {
                        // Either an error or a blank linkSsl marks the record Error. The error is
                        // passed to errorHandler only when one exists.
                        it.error != null || it.data?.linkSsl?.isBlank() == true -> {
                            AppLogger.logError(TAG, RuntimeException("Download failed because of error: ${it.error}"))
                            addDownloadInterceptor.add(podcast, "",DownloadState.Error)
                            it.error?.let(errorHandler::handle)
                        }
                        else -> it.data?.linkSsl?.let { linkSsl ->
                            startDownload(podcast, linkSsl, podcastSize)
                        }
                    }
                }
            }
        }
    }

    private fun getAvailableStorage(): Long {
        // Sums the sizes of all downloaded records, counting a null size as 0.
        val totalSize = getDownloadedPodcastInteractor.getAllDownloaded().sumOf { it.podcast_size?.toLong() ?: 0L }
        val maxSpace = prefs.maxMemorySize
        // Bytes reserved by queued downloads are subtracted as well, so parallel downloads cannot
        // together exceed the limit.
        return maxSpace - totalSize - (downloadQueueSizeCache.get() ?: 0L)
    }

    private fun showToast(message: String) {
        ToastHelper.showErrorToast(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stores the given path and state for the podcast found in the task's tag.
     */
    private fun updateDownloadStatus(task: BaseDownloadTask, podcastUrl: String, state: DownloadState) {
        // The cast expects the task's tag to be a DownloadTag. Any other value throws
        // ClassCastException.
        val data = (task.tag as DownloadTag).podcast
        addDownloadInterceptor.add(data, podcastUrl, state)
    }

    private fun updateDownloadStatusFromTask(task: BaseDownloadTask, state: DownloadState) {
        // Uses the task's own path, which still points at the "files" location rather than the
        // moved one.
        updateDownloadStatus(task, task.path, state)
    }

    companion object {
        /**
         * Compared with podcast.type to decide whether the payment gate applies.
         */
        private const val PAID_TYPE = "PAID"
        private const val SELLING_POPUP_FROM_DOWNLOAD_INFO = "navigateToSellingPopup from: download"
        private const val TAG = "n7.DownloadPodcast"
    }
}
