package com.belmenix.tokfm.domain.interactor.programs

import com.belmenix.tokfm.data.entity.Program
import paging.PagingLiveData

/**
 * Interface to a use case: returning all of the programs available.
 */
interface GetAllProgramsInteractor {

    /**
     * Returns all of the programs.
     *
     * As result delivers [PagingLiveData] with [Program].
     *
     * @return [PagingLiveData] with all of the programs
     *
     * @see PagingLiveData
     */
    fun get(): PagingLiveData<Program>
}
