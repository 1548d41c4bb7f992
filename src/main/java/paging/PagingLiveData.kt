/*
 * Pairs a pager's PagingData flow with its source factory so invalidate() can ask that factory to
 * refresh.
 */
package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import app.paging3.PagingListBuilder
import kotlinx.coroutines.flow.Flow

class PagingLiveData<T : Any>(val pagingList: Flow<PagingData<T>>, private val customSourceFactory: PagingListBuilder<T>) : LiveData<PagingData<T>>() {
    fun invalidate() {
        customSourceFactory.refresh()
    }
}
