/*
 * Declares fetching favourite programs as full Program entities, Resource-wrapped and delivered
 * through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program
import resource.Resource

interface GetFavouritesProgramsInteractor {
    fun get(): LiveData<Resource<List<Program>>>
}
