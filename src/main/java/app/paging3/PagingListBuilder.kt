package app.paging3

import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.PagingSource
import androidx.paging.PagingSourceFactory

/**
 * Hands a pager fresh sources from [dataSourceFactory] and remembers them, so refresh() can
 * invalidate the live ones; the pager then asks for a new source and reloads.
 */
class PagingListBuilder<Value : Any>(private val dataSourceFactory: PagingSourceFactory<Int, Value>) {

    private val sources = InvalidatingPagingSourceFactory { dataSourceFactory() }

    fun createDataSource(): PagingSource<Int, Value> = sources()

    fun refresh() {
        sources.invalidate()
    }
}
