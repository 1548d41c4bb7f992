package com.belmenix.tokfm.domain.interactor.programs

import com.belmenix.tokfm.core.model.Program
import com.belmenix.tokfm.platform.repository.listing.Resource

interface GetProgramsInteractor {
    /**
     * Programs come back as a listing Resource rather than as LiveData.
     */
    fun get(): Resource<Program>
}
