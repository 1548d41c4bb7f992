/*
 * Builds a new Paging source of programs for the endpoint the repository currently holds. Each
 * invoke creates a CachedPagingSource keyed by that endpoint string. Pages are fetched through the
 * API with the page size and a key, and the series DTOs in each response are mapped to Program
 * entities.
 */
package com.belmenix.tokfm.domain.factory

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import app.paging3.PageParams
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.repository.impl.ProgramsEndpointRepository
import paging.CachedPagingSource
import retrofit2.Call

class EndpointProgramsSourceFactory(
    private val api: Api,
    private val endpoint: ProgramsEndpointRepository
) : PagingSourceFactory<Int, Program> {
    /**
     * The cache key reads endpoint.get() once per invoke, whereas each fetch below reads the
     * endpoint again when it runs.
     */
    override fun invoke(): PagingSource<Int, Program> =
        object : CachedPagingSource<List<SeriesDto>, Program>(
            ResponseCache.CacheContainer(
                endpoint.get(),
                InvokeTypeToken().type
            )
        ) {
            override fun fetchNextPage(params: PageParams<Int>): Call<List<SeriesDto>> =
                api.getPrograms(
                    endpoint.get(),
                    params.pageSize,
                    params.key
                )

            // Always passes 0 in place of params.key for the first page.
            override fun fetchFirstPage(params: PageParams<Int>): Call<List<SeriesDto>> =
                api.getPrograms(
                    endpoint.get(),
                    params.pageSize,
                    0
                )

            override fun convertResponse(inputValue: List<SeriesDto>) =
                inputValue.map {
                    // A missing id becomes the string "0", so every series without an id shares
                    // that value; a null leader array stays null rather than becoming an empty
                    // list.
                    Program(
                        id = it.id ?: "0",
                        name = it.name,
                        image = it.image,
                        smallImage = it.imageSquare,
                        description = it.description,
                        contentSourceName = it.contentSourceName,
                        leaders = it.leaderArray?.map { dtoLeader -> dtoLeader.toLeader() },
                    )
                }
        }

    /**
     * Keeps the generic List<Program> type available at runtime for the cache container, since
     * Gson's TypeToken needs a subclass to retain the type argument.
     */
    private class InvokeTypeToken : TypeToken<List<Program>>()
}
