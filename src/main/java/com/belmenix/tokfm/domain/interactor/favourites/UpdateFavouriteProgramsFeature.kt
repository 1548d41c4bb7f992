/*
 * Declares toggling a program's favourite state, taking an optional Activity, with success
 * delivered through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import android.app.Activity
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program

interface UpdateFavouriteProgramsFeature {
    fun update(program: Program, activity: Activity?, changeEvent: Boolean = false): LiveData<Boolean>
}
