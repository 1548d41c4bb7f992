/*
 * Declares a single fetch of program filters as Resource-wrapped category DTOs in LiveData.
 */
package com.belmenix.tokfm.domain.interactor.categories

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.CategoryDto
import resource.Resource

interface FetchFiltersForProgramsInteractor {
    fun fetch(): LiveData<Resource<List<CategoryDto>>>
}
