package app.paging3

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import paging.ApiPagingSource
import retrofit2.Call

/**
 * Builds paging sources for the newest podcasts on the home screen, narrowed to the topics and
 * content sources the user picked as filters. The filters are read on every request, so a
 * refresh after changing them loads the new selection; pages are not cached.
 */
class LatestPodcastsSourceFactory(
    private val userApi: UserApi,
    private val prefs: Preferences,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {

    private fun fetchPage(pageSize: Int, offset: Int): Call<List<PodcastDto>> =
        userApi.getLatestPodcasts(
            categoryIds = prefs.categoryId?.joinToString(",")?.ifEmpty { null },
            contentSourceIds = prefs.contentSourceId?.joinToString(",")?.ifEmpty { null },
            limit = pageSize,
            offset = offset
        )

    override fun invoke(): PagingSource<Int, Podcast> =
        object : ApiPagingSource<List<PodcastDto>, Podcast>() {
            override fun fetchNextPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(params.pageSize, params.key)

            override fun fetchFirstPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(params.pageSize, 0)

            override fun convertResponse(input: List<PodcastDto>): List<Podcast> =
                input.toPodcasts(transformToPodcastInteractor)
        }
}
