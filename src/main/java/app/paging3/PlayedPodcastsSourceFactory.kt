package app.paging3

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PlayedPodcastsDto
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import paging.ApiPagingSource
import retrofit2.Call

/**
 * Builds paging sources for the listening history. Logged-in users page through the server
 * history; everyone else has the ids of the local history table resolved through the API, one
 * page of ids at a time (the same scheme as the local playlist).
 */
class PlayedPodcastsSourceFactory(
    private val api: UserApi,
    private val db: AppDatabase,
    private val profileRepo: ProfileRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {

    override fun invoke(): PagingSource<Int, Podcast> = if (profileRepo.isUserLoggedIn()) {
        object : ApiPagingSource<PlayedPodcastsDto, Podcast>() {
            override fun fetchFirstPage(params: PageParams<Int>): Call<PlayedPodcastsDto> =
                api.getPlayedPodcasts(params.pageSize, params.key)

            override fun fetchNextPage(params: PageParams<Int>): Call<PlayedPodcastsDto> =
                api.getPlayedPodcasts(params.pageSize, params.key)

            override fun convertResponse(input: PlayedPodcastsDto): List<Podcast> =
                input.fullList.toPodcasts(transformToPodcastInteractor)
        }
    } else {
        object : ApiPagingSource<List<PodcastDto>, Podcast>() {
            // Ids of one local page, joined into one string, e.g. pageSize 20, page 3 gives offset 60.
            private fun fetchPage(pageSize: Int, page: Int): Call<List<PodcastDto>> {
                val ids = db.playedPodcastDao().get(offset = page * pageSize, limit = pageSize).joinToString { it.id }
                return api.getPodcasts(podcastsIdentifiers = ids)
            }

            override fun fetchFirstPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(pageSize = params.pageSize, page = params.key)

            override fun fetchNextPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(pageSize = params.pageSize, page = params.key)

            override fun convertResponse(input: List<PodcastDto>): List<Podcast> =
                input.toPodcasts(transformToPodcastInteractor)
        }
    }
}
