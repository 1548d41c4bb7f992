/*
 * Deletes downloaded podcasts from both the download table and the filesystem. Stored paths are
 * URIs, so each is reduced to its path part before FileManager.deleteFile, and the boolean result
 * only decides whether a debug or an error entry is logged.
 */
package downloads

import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.domain.interactor.podcasts.download.RemoveDownloadPodcastInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import java.net.URI

class RemoveDownloadPodcastInteractorImpl constructor(
    private val db: AppDatabase,
    private val fileManager: FileManager
) : RemoveDownloadPodcastInteractor {

    /**
     * The database row is deleted first, so the record is gone even when the path is null or empty
     * or the file cannot be removed. The path comes from the Podcast passed in, not from the
     * deleted row.
     */
    override fun remove(podcast: Podcast) {
        db.downloadPodcastDao().delete(podcast.id)
        AppLogger.logDebug("n7.RemoveDownloadPodcast", "Removing downloaded podcast: podcastId: ${podcast.id}")
        val path = podcast.downloadPath
        if (!path.isNullOrEmpty()) {
            val filePath: String = URI.create(path).path
            if (fileManager.deleteFile(filePath)) {
                AppLogger.logDebug("n7.RemoveDownloadPodcast", "Removing downloaded podcast: file deleted")
            } else {
                AppLogger.logError("n7.RemoveDownloadPodcast", RuntimeException("Removing downloaded podcast: podcast file could not be deleted"))
            }
        } else {
            AppLogger.logError("n7.RemoveDownloadPodcast", RuntimeException("Cannot removced downloaded podcast: downloadPath is null"))

        }
    }

    /**
     * Files are deleted before deleteAll clears the table because the paths are read from those
     * rows. Records with a null or empty path, and files that fail to delete, are skipped, yet
     * every row is still removed.
     */
    override fun removeAll() {
        db.downloadPodcastDao().getAllList().forEach { podcast ->
            AppLogger.logDebug("n7.RemoveDownloadPodcast", "Removing all podcast. Processing now: podcastId: ${podcast.idPodcast} ${podcast.downloadPath}")
            podcast.downloadPath?.let { path ->
                if (path.isNotEmpty()) {
                    val filePath: String = URI.create(path).path
                    if (fileManager.deleteFile(filePath)) {
                        AppLogger.logDebug("n7.RemoveDownloadPodcast", "Removing all podcast. Deleted (podcastId: ${podcast.idPodcast})")
                    } else {
                        AppLogger.logError("n7.RemoveDownloadPodcast", RuntimeException("Removing all podcast, cannot delete: (podcastId: ${podcast.idPodcast})"))
                    }
                }
            }
        }
        db.downloadPodcastDao().deleteAll()
    }
}
