/*
 * Builds paging sources of programs, filtered by the category selected in
 * FiltersForProgramsViewModel. Each source requests SeriesDto pages with a page size, an offset
 * and the category id, then maps each item to a Program field by field. The category is part of
 * the cache key, so each filter gets its own ResponseCache.CacheContainer.
 */
package com.belmenix.tokfm.domain.factory

import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.interactor.categories.allId
import com.belmenix.tokfm.presentation.screen.main.programs.filters.FiltersForProgramsViewModel
import paging.CachedPagingSource
import app.paging3.PageParams
import retrofit2.Call

class ProgramsSourceFactory(private val api: Api, private val categories: FiltersForProgramsViewModel) :
    PagingSourceFactory<Int, Program> {
    // Selected category, or null when all categories or nothing is selected
    private val checkedId
        get() = categories.checkedIds.value?.takeUnless { it == allId }
            ?.takeUnless { it.isBlank() }

    override fun invoke(): PagingSource<Int, Program> {
        // With no category selected, the key ends in "null".
        val key = "programs_source_factory_key_${checkedId}"
        val listType = object : TypeToken<List<Program>>() {}.type

        val container = ResponseCache.CacheContainer(key, listType)

        return object : CachedPagingSource<List<SeriesDto>, Program>(container) {
            override fun fetchNextPage(params: PageParams<Int>): Call<List<SeriesDto>> =
                api.getSeries(params.pageSize, params.key, category_id = checkedId)

            override fun fetchFirstPage(params: PageParams<Int>): Call<List<SeriesDto>> =
                api.getSeries(params.pageSize, 0, category_id = checkedId)

            override fun convertResponse(inputValue: List<SeriesDto>): MutableList<Program> =
                MutableList(inputValue.size) { index ->
                    val next = inputValue[index]
                    Program(
                        id = next.id ?: "0",
                        name = next.name,
                        image = next.image,
                        smallImage = next.imageSquare,
                        description = next.description,
                        contentSourceName = next.contentSourceName,
                        leaders = next.leaderArray?.map { it.toLeader() }
                    )
                }
        }
    }

    companion object
}
