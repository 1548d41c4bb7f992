/*
 * Builds a NetworkPagedList from a data source factory. It uses a LivePagedListBuilder configured
 * with the chosen page size and no placeholders.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class PagedListBuilder<Value : Any>(private val dataSourceFactory: DataSource.Factory<Int, Value>) {

    /**
     * Default page size when setPageSize is not called before build.
     */
    private var pageSize = 5

    fun build(): NetworkPagedList<Value> {
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setEnablePlaceholders(false)
            .build()
        val pagedList =
            LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

        return NetworkPagedList(pagedList, dataSourceFactory)
    }

    fun setPageSize(pageSize: Int): PagedListBuilder<Value> {
        this.pageSize = pageSize
        return this
    }
}
