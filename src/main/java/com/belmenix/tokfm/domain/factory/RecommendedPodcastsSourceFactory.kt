/*
 * Builds paging sources for the recommended podcasts list. Each source requests
 * RecommendPodcastsDto pages by page size and offset and maps their records to Podcast items.
 * Every source gets a ResponseCache.CacheContainer under one fixed key.
 */
package com.belmenix.tokfm.domain.factory

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.RecommendPodcastsDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import paging.CachedPagingSource
import app.paging3.PageParams
import retrofit2.Call

class RecommendedPodcastsSourceFactory(
    private val userApi: UserApi,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {
    override fun invoke(): PagingSource<Int, Podcast> {
        // The key has no variable part, so sources from every factory instance use the same
        // container key.
        val key = "recommended_podcasts_source_factory_key_"
        val listType = object : TypeToken<List<Podcast>>() {}.type

        val container = ResponseCache.CacheContainer(key, listType)

        return object : CachedPagingSource<RecommendPodcastsDto, Podcast>(container) {
            // params.key is the offset, and the first page uses 0.
            override fun fetchNextPage(params: PageParams<Int>): Call<RecommendPodcastsDto> =
                userApi.getRecommendedPodcasts2(params.pageSize, params.key)

            override fun fetchFirstPage(params: PageParams<Int>): Call<RecommendPodcastsDto> =
                userApi.getRecommendedPodcasts2(params.pageSize, 0)

            override fun convertResponse(inputValue: RecommendPodcastsDto): List<Podcast> =
                inputValue.records.toPodcasts(transformToPodcastInteractor, true)
        }
    }

    companion object
}
