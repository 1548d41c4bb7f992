/*
 * Wraps a LiveData of PagedList together with its data source factory, so callers get one
 * network-state stream and one invalidate call. Paging 3 factories (PagingSourceFactoryBase)
 * supply both directly. For other factories, both go through the network-backed data source of the
 * current list.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import app.paging3.PagingSourceFactoryBase
import com.belmenix.tokfm.data.api.utils.NetworkState

// Returns the data source of the current paged list when it is a network-backed one.
private fun <T : Any> findDataSource(networkPagedList: NetworkPagedList<T>): NetworkPositionalDataSource<T>? {
        // The as? cast yields null when the list has no value yet or its source is another type.
        return networkPagedList.pagedList.value?.dataSource as? NetworkPositionalDataSource<T>
    }

class NetworkPagedList<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    private val dataSourceFactory: DataSource.Factory<Int, T>
) {
    /**
     * lazy keeps the first result, even null. This must be declared before networkState, which
     * reads it during construction.
     */
    private val lazyDataSource = lazy {
        findDataSource(
            this
        )
    }

    /**
     * Chosen once, at construction. Later changes to the list's data source do not switch this
     * stream.
     */
    val networkState: LiveData<NetworkState> = if (dataSourceFactory is PagingSourceFactoryBase<*>) {
        dataSourceFactory.networkState
    } else {
        val dataSource = getDataSource()
        if (dataSource != null) {
            dataSource.networkState
        } else {
            // Fallback stream that nothing in this class ever posts to.
            MutableLiveData()
        }
    }

    fun getDataSource(): NetworkPositionalDataSource<T>? {
        return lazyDataSource.value
    }

    fun invalidate() {
        val factory = dataSourceFactory
        if (factory is PagingSourceFactoryBase<*>) {
            factory.invalidate()
        } else {
            getDataSource()?.invalidate()
        }
    }
}
