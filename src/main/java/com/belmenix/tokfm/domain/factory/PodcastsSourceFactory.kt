/*
 * Builds paging sources that list podcasts for one source id. Pages of PodcastDto are fetched
 * through the fetchPage helper with a page size and an offset, then converted to Podcast items.
 * Each source receives a ResponseCache.CacheContainer keyed by the source id.
 */
package com.belmenix.tokfm.domain.factory

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.toPodcasts
import com.belmenix.tokfm.data.entity.Podcast
import paging.CachedPagingSource
import app.paging3.PageParams
import retrofit2.Call

class PodcastsSourceFactory(
    private val api: UserApi,
    private val sourceId: String?,
    private val transformToPodcastInteractor: TransformToPodcastInteractor,
) : PagingSourceFactory<Int, Podcast> {
    private fun fetchPage(pageSize: Int, key: Int): Call<List<PodcastDto>> =
        api.getPodcasts2(sourceId, pageSize, key)

    override fun invoke(): PagingSource<Int, Podcast> {
        // The string template renders a null sourceId as "null", so the unfiltered list still gets
        // a key of its own.
        val key = "podcasts_source_factory_key_${sourceId}"
        val type = object : TypeToken<List<Podcast>>() {}.type

        val container = ResponseCache.CacheContainer(key, type)

        return object : CachedPagingSource<List<PodcastDto>, Podcast>(container) {
            override fun fetchNextPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(params.pageSize, params.key!!)

            override fun fetchFirstPage(params: PageParams<Int>): Call<List<PodcastDto>> =
                fetchPage(params.pageSize, 0)

            override fun convertResponse(inputValue: List<PodcastDto>): List<Podcast> =
                inputValue.toPodcasts(transformToPodcastInteractor, false)
        }
    }

    companion object
}
