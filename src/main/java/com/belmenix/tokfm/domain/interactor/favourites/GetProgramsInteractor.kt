/*
 * Declares fetching Program entities for a category id and a favourites flag, Resource-wrapped in
 * LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program
import resource.Resource

interface GetProgramsInteractor {
    fun get(categoryId: String, favourites: Boolean): LiveData<Resource<List<Program>>>
}
