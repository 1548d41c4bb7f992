/*
 * Declares removing a program from favourites with a change-event flag and reports success through
 * LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import androidx.lifecycle.LiveData

interface RemoveFavouriteProgramsInteractor {
    fun remove(programId: String, changeEvent: Boolean): LiveData<Boolean>
}
