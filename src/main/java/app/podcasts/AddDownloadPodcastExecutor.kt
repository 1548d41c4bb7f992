/*
 * Records a podcast download in the database off the calling thread. add hands the work to the
 * injected ExecutorService, and that task builds a DownloadPodcastDbEntity from the Podcast and
 * inserts it through the download DAO. add returns before the row exists, and an insert failure
 * surfaces only inside the executor, never to the caller.
 */
package app.podcasts

import app.db.DownloadPodcastDbEntity
import app.db.DownloadState
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.AddDownloadPodcastInteractor
import java.util.Calendar
import java.util.concurrent.ExecutorService

class AddDownloadPodcastExecutor(
    private val db: AppDatabase,
    private val executorService: ExecutorService
) : AddDownloadPodcastInteractor {
    private fun insertDownloadedPodcast(
        podcast: Podcast,
        downloadPath: String,
        downloadState: DownloadState
    ) {
        db
            .downloadPodcastDao()
            .insert(toDownloadEntity(podcast, downloadPath, downloadState))
    }

    /**
     * The podcast is read only when the task runs, so changes made to it after add returns but
     * before the task starts end up in the stored row.
     */
    override fun add(podcast: Podcast, downloadPath: String, state: DownloadState) {
        executorService.execute { insertDownloadedPodcast(podcast, downloadPath, state) }
    }

    // Kopiuje dane odcinka do wpisu pobranego podcastu, z bieżącą datą jako czasem dodania
    fun toDownloadEntity(it: Podcast, downloadPath: String, state: DownloadState): DownloadPodcastDbEntity =
        DownloadPodcastDbEntity(
            idPodcast = it.id,
            name = it.name,
            description = it.description,
            podcast_published_text = it.podcast_published_text,
            podcast_emission_text = it.podcast_emission_text,
            podcast_img = it.podcast_img,
            podcast_size = it.podcast_size,
            podcast_time = it.podcast_time?.toString(),
            podcast_audio = it.podcast_audio,
            podcast_timestamp_text = it.podcast_timestamp_text,
            podcast_published = it.podcast_published,
            podcast_timestamp = it.podcast_timestamp,
            podcast_status = it.podcast_status,
            edited = it.edited,
            series_name = it.series_name,
            podcast_square_img = it.podcast_square_img,
            series_id = it.series_id,
            user_name = it.user_name,
            contentSource = it.contentSource,
            downloadPath = downloadPath,
            podcastFree = it.podcast_free,
            date = Calendar.getInstance().time,
            leaders = it.leaders?.let { leaders -> ArrayList(leaders) },
            guests = it.guests?.let { guests -> ArrayList(guests) },
            categoryId = it.category_id,
            state = state
        )
}
