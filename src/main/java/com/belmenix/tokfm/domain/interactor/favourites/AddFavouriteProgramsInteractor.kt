/*
 * Declares adding a program to favourites and reports success through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData

interface AddFavouriteProgramsInteractor {
    fun add(programId: String, setAddDate: Boolean = false): LiveData<Boolean>
}
