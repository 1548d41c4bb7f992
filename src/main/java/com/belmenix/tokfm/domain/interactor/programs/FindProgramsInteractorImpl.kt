package com.belmenix.tokfm.domain.interactor.programs

import app.paging.NetworkPagedList
import app.paging.PagedListBuilder
import app.paging3.SeriesProgramsSourceFactory
import com.belmenix.tokfm.data.entity.Program

class FindProgramsInteractorImpl(
    private val dataSourceFactory: SeriesProgramsSourceFactory
) : FindProgramsInteractor {

    /**
     * Programs matching the phrase searched last, 10 per page. The factory reads the phrase on
     * every request, so invalidating the list searches again.
     */
    override fun get(): NetworkPagedList<Program> =
        PagedListBuilder(dataSourceFactory).setPageSize(10).build()
}
