/*
 * Serves one podcast by id as LiveData, taking the API first and falling back to the locally
 * stored download. The API result is mapped to a Podcast, and switchMap replaces the returned
 * source on every API emission. A podcast is wrapped in a constant LiveData, while null switches
 * to the download DAO's LiveData for the same id, which keeps following later changes to that row.
 */
package app.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.db.DownloadPodcastDbEntity
import app.db.toPodcast
import app.livedata.map
import resource.Resource
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastFromApiInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf

class GetPodcastRepository(
    private val transformToPodcast: TransformToPodcastInteractor,
    private val getPodcastFromApiInteractor: GetPodcastFromApiInteractor,
    private val db: AppDatabase
) : GetPodcastInteractor {

    private fun toPodcast(downloadPodcast: DownloadPodcastDbEntity?) = downloadPodcast?.toPodcast()

    private fun fromDatabaseLiveData(id: String) = db
        .downloadPodcastDao()
        .getLiveData(id)
        .map { toPodcast(it) }

    /**
     * Takes the first element of a list payload and converts it. A null resource, data that is not
     * a list, or an empty list all give null and so lead to the database fallback.
     */
    private fun extractPodcastFromDto(resource: Resource<*>?): Podcast? {
        return (resource?.data as? List<*>)?.firstOrNull()
            ?.let { transformToPodcast.transform(it as PodcastDto) }
    }

    private fun fromApiLiveData(id: String) = getPodcastFromApiInteractor
        .get(id)
        .map { extractPodcastFromDto(it) }

    override fun get(id: String): LiveData<Podcast> =
        fromApiLiveData(id)
            .switchMap { podcast -> getPodcastOrFallback(id, podcast) }

    private fun getPodcastOrFallback(
        id: String,
        podcast: Podcast?
    ): LiveData<Podcast> = when (podcast) {
        // toPodcast passes null through, so this emits null when no download entry has this id
        // (hence the cast: the value type says Podcast, but a missing podcast arrives as null).
        @Suppress("UNCHECKED_CAST")
        null -> fromDatabaseLiveData(id) as LiveData<Podcast>
        else -> liveDataOf(podcast)
    }
}
