/*
 * Provides forward-only, page-keyed loading in which subclasses supply LiveData fetches. Each load
 * posts RUNNING, then observes its LiveData on the main thread. Each result posts SUCCESS or a
 * wrapped failure to the shared networkState. On success the paging callback gets the items and
 * the next key; on failure retryAction is set so the same load can be replayed.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.error.WrappedError
import app.livedata.observeForever
import resource.Resource
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.domain.utils.ThreadHelper

abstract class NetworkPositionalDataSource<Value : Any>(val networkState: MutableLiveData<NetworkState>) :
    PageKeyedDataSource<Int, Value>() {

    /**
     * Used as the key of the initial page.
     */
    open var position = 0

    // Set when a load fails; re-runs that load.
    var retryAction: (() -> Unit)? = null

    abstract fun fetchInitial(params: LoadInitialParams<Int>): LiveData<Resource<List<Value>>>

    /**
     * A null return means there is no page to load.
     */
    abstract fun fetchAfter(params: LoadParams<Int>): LiveData<Resource<List<Value>>>?

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Value>) {
        val liveData = fetchAfter(params)
        // With a null fetch, RUNNING is not posted and observeAfter observes nothing, so the
        // callback is never invoked.
        if (liveData != null) {
            networkState.postValue(NetworkState.RUNNING)
        }
        // LiveData.observeForever must be called on the main thread, while paging may call
        // loadAfter from a background thread.
        ThreadHelper.runOnMainThread {
            observeAfter(liveData, params, callback)
        }
    }

    private fun observeAfter(
        liveData: LiveData<Resource<List<Value>>>?,
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Value>
    ) {
        // The observer is never removed, so every emission of this LiveData reaches the handler.
        liveData?.observeForever {
            handleAfterResult(it, params, callback)
        }
    }

    private fun handleAfterResult(
        it: Resource<List<Value>>,
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Value>
    ) {
        postNetworkState(it, params.key, params.requestedLoadSize)
        if (it.error != null) {
            // A retry replays the whole loadAfter with the same params and callback, replacing any
            // earlier retryAction.
            retryAction = {
                retryAfter(params, callback)
            }
        } else {
            // For example, key 2 yields next key 3. Null data is delivered as an empty page.
            callback.onResult(it.data ?: emptyList(), params.key + 1)
        }
    }

    private fun retryAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Value>
    ) {
        loadAfter(params, callback)
    }

    /**
     * Left empty, so pages are loaded only forward.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Value>
    ) {
        //ignore
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Value>) {
        val liveData = fetchInitial(params)
        networkState.postValue(NetworkState.RUNNING)
        ThreadHelper.runOnMainThread {
            observeInitial(liveData, params, callback)
        }
    }

    private fun observeInitial(
        liveData: LiveData<Resource<List<Value>>>,
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Value>
    ) {
        liveData.observeForever {
            handleInitialResult(it, params, callback)
        }
    }

    private fun handleInitialResult(
        it: Resource<List<Value>>,
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Value>
    ) {
        postNetworkState(it, position, params.requestedLoadSize)
        if (it.error != null) {
            retryAction = { retryInitial(params, callback) }
        } else {
            // With position 0, the first page gets previous key 0 and next key 1, which becomes
            // the key of the first loadAfter.
            callback.onResult(it.data ?: emptyList(), position, position + 1)
        }
    }

    private fun retryInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Value>) {
        loadInitial(params, callback)
    }

    fun postNetworkState(resource: Resource<*>?, page: Int, loadSize: Int) {
        val error = resource?.error
        if (error == null) {
            networkState.postValue(NetworkState.SUCCESS)
        } else {
            // The failing page and load size are wrapped with the error, so observers can tell
            // which request failed.
            networkState.postValue(NetworkState.failed(WrappedError(error, page, loadSize)))
        }
    }
}
