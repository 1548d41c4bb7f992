/*
 * Reads download records from the app database's download DAO and returns them as plain lists or
 * LiveData, with one DAO call per method. Only getFilesSize does more: it maps the
 * downloaded-records LiveData through sumFileSizes, so the total is worked out again on each
 * emission.
 */
package downloads

import android.util.Log
import androidx.lifecycle.LiveData
import app.db.DownloadPodcastDbEntity
import app.livedata.map
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import java.io.File
import java.net.URI

class GetDownloadedPodcastInteractorImpl constructor(
    private val db: AppDatabase
) : GetDownloadedPodcastInteractor {

    override fun getAll() = db.downloadPodcastDao().getAllList()

    override fun getAllDownloaded(): List<DownloadPodcastDbEntity> = db.downloadPodcastDao().getAllDownloadedList()

    override fun getAllDownloadedLiveData() = db.downloadPodcastDao().getAllDownloadedLiveData()

    override fun getAllListLiveData() = db.downloadPodcastDao().getAllListLiveData()

    override fun getDownloadPodcast(podcast: Podcast) =
        db.downloadPodcastDao().get(podcast.id)

    override fun getFilesSize(): LiveData<Long> = getAllDownloadedLiveData().map { sumFileSizes(it) }

    override fun getDownloadPodcast(podcastId: String) =
        db.downloadPodcastDao().get(podcastId)

    companion object {
        private val TAG = "GetDownloadedPodcast"
        // Treats each downloadPath as a URI and adds up File.length of its path part. A null list
        // gives 0, and File.length returns 0 for a missing file, so one 100-byte file plus one
        // missing file gives 100.
        private fun sumFileSizes(list: List<DownloadPodcastDbEntity>?): Long {
            Log.d(TAG, "Num of podcasts: ${list?.size}")
            var size: Long = 0
            list?.forEach {
                val file = File(
                    URI.create(it.downloadPath).path
                )
                size += file.length()
            }
            Log.d(TAG, "Total file size: $size")
            return size
        }
    }
}
