/*
 * Returns programs synchronously as a Resource of Program, without LiveData wrapping.
 */
package com.belmenix.tokfm.domain.interactor.programs

import com.belmenix.tokfm.data.entity.Program
import resource.Resource

interface GetProgramsInteractor {
    fun get(): Resource<Program>
}
