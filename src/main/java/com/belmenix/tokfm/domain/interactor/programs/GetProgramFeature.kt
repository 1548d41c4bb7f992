/*
 * Declares lookup of a single program by id as an observable Resource.
 */
package com.belmenix.tokfm.domain.interactor.programs

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Program
import resource.Resource

interface GetProgramFeature {
    fun get(id: String): LiveData<Resource<Program>>
}
