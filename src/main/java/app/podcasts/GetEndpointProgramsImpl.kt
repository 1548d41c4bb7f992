/*
 * Exposes programs as a paged feed. Each get call wraps the injected source factory in a paged
 * list builder with 10-item pages.
 */
package app.podcasts

import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.factory.EndpointProgramsSourceFactory
import com.belmenix.tokfm.domain.interactor.podcasts.GetEndpointProgramsInteractor
import paging.PagedListBuilder
import paging.PagingLiveData

class GetEndpointProgramsImpl(private val dataSourceFactory: EndpointProgramsSourceFactory) : GetEndpointProgramsInteractor {

  override fun get(): PagingLiveData<Program> {
    return PagedListBuilder(dataSourceFactory).setPageSize(10).build()
  }
}
