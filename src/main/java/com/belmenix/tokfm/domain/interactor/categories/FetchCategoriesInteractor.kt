/*
 * Declares two fetches, one for categories and one for content sources, each delivering a
 * Resource-wrapped list through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.categories

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.CategoryDto
import com.belmenix.tokfm.data.api.model.ContentSourceDto
import resource.Resource

interface FetchCategoriesInteractor {
    fun fetch(): LiveData<Resource<List<CategoryDto>>>
    fun fetchTellaDex(): LiveData<Resource<List<ContentSourceDto>>>
}
