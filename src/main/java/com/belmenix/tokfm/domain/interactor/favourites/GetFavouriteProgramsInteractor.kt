/*
 * Declares fetching favourite programs as a Resource-wrapped list of strings in LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData
import resource.Resource

interface GetFavouriteProgramsInteractor {
    fun get(): LiveData<Resource<List<String>>>
}
