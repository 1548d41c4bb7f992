package com.belmenix.tokfm.domain.interactor.programs

import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.factory.ProgramsSourceFactory
import paging.PagedListBuilder
import paging.PagingLiveData

class GetAllProgramsInteractorImpl(
    private val dataSourceFactory: ProgramsSourceFactory
) : GetAllProgramsInteractor {

    /**
     * All programs of the category picked in the filters, 10 per page.
     */
    override fun get(): PagingLiveData<Program> =
        PagedListBuilder(dataSourceFactory).setPageSize(10).build()
}
