/*
 * Declares fetching favourite programs as Resource-wrapped pairs of strings delivered through
 * LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData
import resource.Resource

interface GetFavouriteProgramsWithAddDateInteractor {
    fun get(): LiveData<Resource<List<Pair<String, String>>>>
}
