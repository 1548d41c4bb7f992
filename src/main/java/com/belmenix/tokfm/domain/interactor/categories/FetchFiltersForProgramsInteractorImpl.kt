/*
 * Fetches program filter categories through a response cache and copies each result into the
 * filters repository. The loader given to the cache calls the API and observes its LiveData. It
 * stores successful responses as JSON under a fixed tag and turns the data into a Categories list
 * that starts with an artificial "A-Z" entry.
 */
package com.belmenix.tokfm.domain.interactor.categories

import androidx.lifecycle.LiveData
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.CategoryDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.repository.impl.FiltersForProgramsRepository
import resource.Resource

class FetchFiltersForProgramsInteractorImpl(
    private val api: Api,
    private val filtersRepository: FiltersForProgramsRepository
) : FetchFiltersForProgramsInteractor {

    /**
     * The TypeToken gives the shape of the cached JSON, so it must match the object serialized
     * below: a Resource holding a list of CategoryDto.
     */
    override fun fetch(): LiveData<Resource<List<CategoryDto>>> =
        ResponseCache.fetchWithCache(
            FETCH_FILTERS_CACHE_TAG,
            object : TypeToken<Resource<List<CategoryDto>>>() {}.type,
            { gson ->
                api.getCategory().asLiveData()
                    .also { liveData ->
                        liveData.observeForever { resource ->
                            if (resource?.error != null) {
                                // On error only the "A-Z" entry is published
                                filtersRepository.update(null.toCategories())
                            } else {
                                ResponseCache.putCachedValue(FETCH_FILTERS_CACHE_TAG, gson.toJson(resource))
                                filtersRepository.update(resource?.data.toCategories())
                            }
                        }
                    }
            }
        )

    /**
     * Builds the repository model with the all-programs entry first, followed by one Category per
     * DTO in input order. A null receiver yields only that entry, while two DTOs yield three
     * categories.
     */
    private fun List<CategoryDto>?.toCategories(): Categories {
        val list = mutableListOf<Category>()
        list.add(Category(allId, FILTER_ALL_TEXT))
        this?.map {
            Category(
                id = it.id,
                name = it.name,
                image = it.image,
                timestamp = it.timestamp,
                default = it.default
            )
        }?.also { list.addAll(it) }
        return Categories(list = list)
    }

    companion object {
        private const val FETCH_FILTERS_CACHE_TAG = "fetch_filters_for_programs_interactor"
        private const val FILTER_ALL_TEXT = "A-Z"
    }
}
