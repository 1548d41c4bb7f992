package com.belmenix.tokfm.domain.interactor.programs

import com.belmenix.tokfm.data.entity.Program
import app.paging.NetworkPagedList

/**
 * Interface to a use case: finding programs matching a query.
 */
interface FindProgramsInteractor {

    /**
     * Returns programs matching a query from server.
     *
     * As result delivers [NetworkPagedList] of programs.
     *
     * @return programs matching a query from server.
     */
    fun get(): NetworkPagedList<Program>
}
