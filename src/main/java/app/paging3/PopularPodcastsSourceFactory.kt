/*
 * Each invoke() builds a new CachedPagingSource over the popular-podcasts endpoint. The first page
 * always asks for offset 0, whatever key the pager passes, and later pages pass params.key
 * straight to the call. The records of each response become Podcasts through
 * transformToPodcastInteractor.
 */
package app.paging3

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PopularPodcastsDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import paging.CachedPagingSource
import retrofit2.Call

/**
 * Builds paging sources for the most popular podcasts. The list is the same for everyone, so its
 * pages are cached under one fixed key, like the recommended podcasts.
 */
class PopularPodcastsSourceFactory(
    private val userApi: UserApi,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {
    override fun invoke(): PagingSource<Int, Podcast> {
        // All sources share this base key, so every refresh or new source reads the same stored
        // pages; the page key is appended to it.
        val key = "popular_podcasts_source_factory_key_"
        // The TypeToken subclass keeps the full List<Podcast> type at runtime, which Gson needs to
        // read a cached page back as Podcasts and not as untyped maps.
        val listType = object : TypeToken<List<Podcast>>() {}.type

        return object : CachedPagingSource<PopularPodcastsDto, Podcast>(ResponseCache.CacheContainer(key, listType)) {
            override fun fetchNextPage(params: PageParams<Int>): Call<PopularPodcastsDto> =
                userApi.getPopularPodcasts(params.pageSize, params.key)

            override fun fetchFirstPage(params: PageParams<Int>): Call<PopularPodcastsDto> =
                userApi.getPopularPodcasts(params.pageSize, 0)

            override fun convertResponse(input: PopularPodcastsDto): List<Podcast> =
                input.records.toPodcasts(transformToPodcastInteractor)
        }
    }
}
