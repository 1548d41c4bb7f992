/*
 * Loads pages like a Retrofit-backed Paging 3 source but first checks ResponseCache: each
 * converted page is stored as Gson JSON under cacheContainer.baseKey plus the load key and read
 * back with cacheContainer.type, so a cached key is served without a request. On a miss load()
 * enqueues the first-page or next-page call chosen by the key, caches a non-empty result, and
 * resumes once with a Page or an Error. Loading only appends: prevKey is always null, and a page
 * shorter than the requested load size ends the list.
 */
package paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.cache.ResponseCache
import app.cache.ResponseCache.CacheContainer
import app.network.error.HttpErrorException
import app.network.error.MessageException
import app.paging3.PageParams
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.belmenix.tokfm.data.api.model.base.BaseDto
import com.belmenix.tokfm.domain.error.pagging.FirstNoConnectionError
import com.belmenix.tokfm.domain.error.pagging.NoConnectionError
import com.belmenix.tokfm.domain.error.pagging.ParseError
import com.belmenix.tokfm.domain.error.pagging.ZeroItemLoaded
import com.belmenix.tokfm.domain.utils.AppLogger
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CachedPagingSource<InputValue, OutputValue : Any>(
    private val cacheContainer: CacheContainer
) : PagingSource<Int, OutputValue>() {

    companion object {
    }

    /**
     * A null call from either fetch method yields an empty final page rather than an error.
     */
    abstract fun fetchNextPage(params: PageParams<Int>): Call<InputValue>?

    abstract fun fetchFirstPage(params: PageParams<Int>): Call<InputValue>?

    abstract fun convertResponse(input: InputValue): List<OutputValue>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OutputValue> =
        suspendCoroutine { continuation ->
            val nextPage: Int = params.key ?: 0
            val key = params.key
            val loadSize: Int = (params.loadSize)
            Log.d("acme.ApiPagingDataSource", "key : " + key + ", nextPage: " + nextPage + " loadSize: " + loadSize)
            val gson = Gson()
            // The cache key uses params.key.toString(), which is "null" on the initial load, so
            // the first page is stored under baseKey followed by null and later keys under baseKey
            // plus their number.
            if (ResponseCache.hasCachedValue(cacheContainer.baseKey + params.key.toString())) {
                val cachedList: List<OutputValue> =
                    gson.fromJson(
                        ResponseCache.getCachedString(cacheContainer.baseKey + params.key.toString()),
                        cacheContainer.type
                    )
                // For example, with loadSize 10, ten cached items at key 2 give nextKey 3, while
                // seven give null and end the list.
                val nextKey = if (cachedList.size < params.loadSize) null else nextPage + 1
                continuation.resume(
                    LoadResult.Page(
                        data = cachedList,
                        prevKey = null,
                        nextKey = nextKey
                    )
                )
                // Returning here skips the network call, so the continuation is resumed only from
                // the cache.
                return@suspendCoroutine
            }
            // Key 1 asks fetchNextPage for page 3, key 2 for page 4, and so on.
            val call =
                if (nextPage == 0) fetchFirstPage(PageParams(nextPage, params.loadSize)) else fetchNextPage(
                    PageParams(
                        nextPage + 2, // later pages are requested with an offset of 2
                        params.loadSize
                    )
                )
            if (call != null) {
                call.enqueue(object : Callback<InputValue> {
                    override fun onFailure(call: Call<InputValue>, t: Throwable) {
                        AppLogger.logError(
                            "acme.ApiPagingDataSource", RuntimeException(
                                "onFailure " + t.stackTrace + " " + t.message
                            )
                        )
                        // IOExceptions map to a first-page or later-page no-connection error; a
                        // JsonParseException becomes a ParseError, with an empty message if it has
                        // none; anything else passes through.
                        when (t) {
                            is IOException -> {
                                if (nextPage == 0) {
                                    continuation.resume(LoadResult.Error(FirstNoConnectionError()))
                                } else {
                                    continuation.resume(LoadResult.Error(NoConnectionError()))
                                }
                            }
                            is JsonParseException -> {
                                continuation.resume(LoadResult.Error(ParseError(t.message ?: "")))
                            }
                            else -> {
                                continuation.resume(LoadResult.Error(t))
                            }
                        }
                    }

                    override fun onResponse(call: Call<InputValue>, response: Response<InputValue>) {
                        val body = response.body()
                        val debugInfoLog =
                            "request: " + call.request().url + "; response code: " + response.code()

                        if (!response.isSuccessful) {
                            AppLogger.logError("acme.ApiPagingDataSource", RuntimeException(debugInfoLog))
                            continuation.resume(LoadResult.Error(HttpErrorException(call.request().url.toString(), response.code(), response.errorBody()?.string())))
                            return
                        }

                        // A successful HTTP response whose BaseDto reports result false or a
                        // non-empty error still fails the load with MessageException.
                        if (body is BaseDto && (body.result == false || !body.error.isNullOrEmpty())) {
                            AppLogger.logError("acme.ApiPagingDataSource", RuntimeException("API error: $debugInfoLog"))
                            continuation.resume(LoadResult.Error(MessageException(body.error)))
                            return
                        }

                        AppLogger.logDebug("acme.ApiPagingDataSource", debugInfoLog)

                        val list = body?.let { convertResponse(it) } ?: emptyList()
                        // Only non-empty lists are cached, so an empty response is fetched again
                        // next time instead of being replayed.
                        if (list.isNotEmpty()) {
                            ResponseCache.putCachedValue(
                                cacheContainer.baseKey + params.key.toString(),
                                Gson().toJson(list)
                            )
                        }
                        AppLogger.logDebug(
                            "acme.ApiPagingDataSource",
                            "List: $list" + debugInfoLog
                        )

                        // An empty first page was not cached above, so a retry goes to the network
                        // again and here fails with ZeroItemLoaded.
                        if (nextPage == 0 && list.isEmpty()) {
                            continuation.resume(LoadResult.Error(ZeroItemLoaded()))
                            return
                        }

                        // Comparing with the requested size ends the list on a short page without
                        // an extra request; the first page is compared with the initial load size.
                        val nextKey = if (list.size < params.loadSize) null else nextPage + 1

                        continuation.resume(
                            LoadResult.Page(
                                data = list,
                                prevKey = null,
                                nextKey = nextKey
                            )
                        )
                    }
                })
            } else {
                continuation.resume(LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null))
            }
        }

    /**
     * Always null: a refresh reloads from the first page. Only key 0 loads with the initial load
     * size, so the key of a later page would ask for that page in units of the initial load size.
     */
    override fun getRefreshKey(state: PagingState<Int, OutputValue>): Int? {
        return null
    }
}
