/*
 * Loads pages of a list over Retrofit for Paging 3, leaving to subclasses which call to make and
 * how a response body becomes items. load() suspends on a callback: it picks the first-page or
 * next-page call from the key, enqueues it, and maps each outcome (network failure, HTTP error,
 * API-level error in a BaseDto, or a converted list) to one LoadResult. Keys are page numbers from
 * 0; each page points back to page - 1 and forward to page + 1 until one comes back empty.
 */
package paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.error.HttpErrorException
import app.network.error.MessageException
import app.paging3.PageParams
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

abstract class ApiPagingSource<InputValue, OutputValue : Any> : PagingSource<Int, OutputValue>() {

    companion object {
    }

    /**
     * Returning null from either fetch method makes load() end with a ZeroItemLoaded error instead
     * of a request.
     */
    abstract fun fetchNextPage(params: PageParams<Int>): Call<InputValue>?

    abstract fun fetchFirstPage(params: PageParams<Int>): Call<InputValue>?

    abstract fun convertResponse(input: InputValue): List<OutputValue>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OutputValue> =
        suspendCoroutine { continuation ->
            val page: Int = params.key ?: 0
            val key = params.key
            val loadSize: Int = (params.loadSize)
            Log.d("acme.ApiPagingDataSource", "key : " + key + ", page: " + page + " loadSize: " + loadSize)
            // Key 0, or no key on the initial load, goes to fetchFirstPage with page 0; key n goes
            // to fetchNextPage with page n + 2, so key 1 asks for page 3.
            val call =
                if (page == 0) fetchFirstPage(PageParams(page, params.loadSize)) else fetchNextPage(
                    PageParams(
                        page + 2, params.loadSize
                    )
                )
            // The null case resumes here and the safe call below then does nothing, so the
            // continuation is resumed only once.
            if (call == null) {
                continuation.resume(LoadResult.Error(ZeroItemLoaded()))
            }
            call?.enqueue(object : Callback<InputValue> {
                override fun onFailure(call: Call<InputValue>, t: Throwable) {
                    AppLogger.logError(
                        "acme.ApiPagingDataSource", RuntimeException(
                            "onFailure " + t.stackTrace + " " + t.message
                        )
                    )
                    // Network IOExceptions are split by page so the first load can report its own
                    // no-connection error; a JsonParseException becomes a ParseError with an empty
                    // message if it has none.
                    when (t) {
                        is IOException -> {
                            if (page == 0) {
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

                    // Non-2xx responses carry the URL, status code and error body text into
                    // HttpErrorException.
                    if (!response.isSuccessful) {
                        AppLogger.logError("acme.ApiPagingDataSource", RuntimeException(debugInfoLog))
                        continuation.resume(LoadResult.Error(HttpErrorException(call.request().url.toString(), response.code(), response.errorBody()?.string())))
                        return
                    }

                    // A 2xx body can still report failure: a BaseDto with result false or a
                    // non-empty error string becomes a MessageException.
                    if (body is BaseDto && (body.result == false || !body.error.isNullOrEmpty())) {
                        AppLogger.logError("acme.ApiPagingDataSource", RuntimeException("API error: $debugInfoLog"))
                        continuation.resume(LoadResult.Error(MessageException(body.error)))
                        return
                    }

                    AppLogger.logDebug("acme.ApiPagingDataSource", debugInfoLog)

                    // A null body counts as an empty page.
                    val pageList =
                        body?.let { convertResponse(it) } ?: emptyList()

                    // An empty first page ends the list with no keys, shown as an empty list
                    // rather than an error.
                    if (page == 0 && pageList.isEmpty()) {
                        continuation.resume(
                            LoadResult.Page(
                                data = emptyList(),
                                prevKey = null,
                                nextKey = null
                            )
                        )
                        return
                    }
                    // For example, page 2 with items gives prevKey 1 and nextKey 3; an empty later
                    // page stops appending with nextKey null.
                    val prevKey = if (page == 0) null else (page - 1)
                    val nextKey = if (pageList.isNotEmpty()) page + 1 else null

                    Log.d(
                        "acme.ApiPagingDataSource",
                        "Response: size: " + pageList.size + ", prev: " +  prevKey + ", page: " + page + " next: " + nextKey
                    )

                    continuation.resume(
                        LoadResult.Page(
                            data = pageList,
                            prevKey = prevKey,
                            nextKey = nextKey
                        )
                    )
                }
            })
        }

    /**
     * Always null: a refresh reloads from the first page. Only key 0 loads with the initial load
     * size, so the key of a later page would ask for that page in units of the initial load size.
     */
    override fun getRefreshKey(state: PagingState<Int, OutputValue>): Int? {
        return null
    }
}
