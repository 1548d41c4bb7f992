package app.paging3

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PopularPodcastsDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import paging.ApiPagingSource
import retrofit2.Call

/**
 * Builds paging sources for the newest podcasts of the user's favourite programs. A logged-in
 * user's favourites are known to the server; otherwise the program ids of the local favourites
 * table are sent along. Pages are not cached, as the favourites change.
 */
class SavedPodcastsSourceFactory(
    private val userApi: UserApi,
    private val db: AppDatabase,
    private val profileRepo: ProfileRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {

    private fun fetchPage(pageSize: Int, offset: Int): Call<PopularPodcastsDto> {
        val seriesIds = if (profileRepo.isUserLoggedIn()) {
            null
        } else {
            db.favouriteProgramDao().getAll().joinToString(",") { it.id }
        }
        return userApi.getFavouritesPodcasts(seriesIds, pageSize, offset)
    }

    override fun invoke(): PagingSource<Int, Podcast> =
        object : ApiPagingSource<PopularPodcastsDto, Podcast>() {
            override fun fetchNextPage(params: PageParams<Int>): Call<PopularPodcastsDto> =
                fetchPage(params.pageSize, params.key)

            override fun fetchFirstPage(params: PageParams<Int>): Call<PopularPodcastsDto> =
                fetchPage(params.pageSize, 0)

            override fun convertResponse(input: PopularPodcastsDto): List<Podcast> =
                input.records.toPodcasts(transformToPodcastInteractor)
        }
}
