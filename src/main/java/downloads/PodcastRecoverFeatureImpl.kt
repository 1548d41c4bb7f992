/*
 * Matches download records against network state and the files on disk. It reads every record
 * once, then branches on connectivity. Offline, unfinished downloads are saved again with an Error
 * state. Online, completed or stateless records whose file is missing are downloaded again and
 * reported, and unfinished ones are restarted.
 */
package downloads

import android.app.Activity
import android.util.Log
import app.db.DownloadState
import app.db.toPodcast
import app.network.NetworkUtils
import com.belmenix.tokfm.domain.interactor.podcasts.AddDownloadPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.PodcastRecoverFeature
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import reporting.ErrorReporter
import java.io.File

class PodcastRecoverFeatureImpl constructor(
    private val getDownloadedPodcastInteractor: GetDownloadedPodcastInteractor,
    private val downloadPodcastInterface: DownloadPodcastInterface,
    private val addDownloadInterceptor: AddDownloadPodcastInteractor
) : PodcastRecoverFeature {
    override fun recoverLostPodcasts(activity: Activity) {
        getDownloadedPodcastInteractor.getAll()
            .let {
                // Offline, a record with a non-null state other than Completed is re-added through
                // AddDownloadPodcastInteractor with an empty path and DownloadState.Error; records
                // with a null state are left as they are.
                if (!NetworkUtils.isInternetConnected()) {
                    it.asSequence()
                        .filter { it.state != DownloadState.Completed && it.state != null }
                        .forEach {
                            addDownloadInterceptor.add(it.toPodcast(), "", DownloadState.Error)
                        }
                } else {
                    // A null state is grouped with Completed here, so records with no state get
                    // the same on-disk check as finished ones.
                    it.asSequence()
                        .filter { it.state == DownloadState.Completed || it.state == null }
                        .forEach { podcastDbEntity ->
                            podcastDbEntity.run {
                                downloadPath?.also { it ->
                                    val path = it.replace("file://", "")
                                    val fileExist = File(path).exists()

                                    Log.d(
                                        "PodcastRecoverFeature",
                                        "FileExist: $fileExist podcast: $idPodcast path: $downloadPath $state"
                                    )
                                    // A missing file starts a new download that skips the payment
                                    // condition, and the podcast id and both paths are logged and
                                    // reported.
                                    if (!fileExist) {
                                        downloadPodcastInterface.downloadWithoutPaymentCondition(
                                            podcastDbEntity.toPodcast()
                                        )
                                        AppLogger.logError(
                                            "PodcastRecoverFeature",
                                            RuntimeException(
                                                "Downloaded file not found! " +
                                                        "PodcastId: $idPodcast path: $podcast_audio, $downloadPath " +
                                                        "Recovery mode."
                                            )
                                        )
                                        ErrorReporter.getInstance().report(
                                            Throwable("Downloaded file not found! PodcastId: $idPodcast path: $podcast_audio, $downloadPath Recovery mode.")
                                        )
                                    }
                                }
                            }
                        }

                    // This second pass restarts every record whose state is set and not Completed,
                    // so each record falls in at most one of the two online passes.
                    it.asSequence()
                        .filter { it.state != DownloadState.Completed && it.state != null }
                        .forEach {
                            downloadPodcastInterface.downloadWithoutPaymentCondition(it.toPodcast())
                        }
                }
            }
    }
}
