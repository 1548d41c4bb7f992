/*
 * Holds page and initial load sizes and builds a Pager whose sources come from a PagingListBuilder
 * wrapping the given factory, returned with that wrapper as a PagingLiveData.
 */
package paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSourceFactory
import app.paging3.PagingListBuilder

class PagedListBuilder<Value : Any>(val dataSourceFactory: PagingSourceFactory<Int, Value>) {

    companion object {
    }

    var pageSize = 10
    var initialLoadSize = 30

    fun setPageSize(pageSize: Int, initialLoadSizeValue: Int? = null): PagedListBuilder<Value> {
        this.pageSize = pageSize
        // Without an explicit value the initial load is three pages, e.g. setPageSize(20) gives
        // 60.
        this.initialLoadSize = initialLoadSizeValue ?: (pageSize * 3)
        return this
    }

    fun build(): PagingLiveData<Value> {

        val customSourceFactory = PagingListBuilder(dataSourceFactory)

        val pager = Pager(
            PagingConfig(pageSize, prefetchDistance = 30, initialLoadSize = initialLoadSize, enablePlaceholders = false),
            pagingSourceFactory = { customSourceFactory.createDataSource() }
        )

        return PagingLiveData(pager.flow, customSourceFactory)
    }
}
