/*
 * Publishes each data source it creates: create() builds one through createDataSource(), keeps it
 * for invalidate(), and posts it to pagedList.
 */
package app.paging3

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.belmenix.tokfm.data.api.utils.NetworkState

abstract class PagingSourceFactoryBase<T : Any>() : DataSource.Factory<Int, T>() {
    abstract fun createDataSource(): DataSource<Int, T>
    lateinit var dataSource: DataSource<Int, T>

    var pagedList = MutableLiveData<DataSource<Int, T>>()
    val networkState = MutableLiveData<NetworkState>()

    /**
     * postValue delivers later on the main thread, so observers see the source after it has been
     * returned.
     */
    override fun create(): DataSource<Int, T> {
        dataSource = createDataSource()
        pagedList.postValue(dataSource)
        return dataSource
    }

    fun invalidate() {
        // Does nothing until the first source is created.
        if (::dataSource.isInitialized) dataSource.invalidate()
    }

}
