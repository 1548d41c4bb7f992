package app.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of API responses kept as JSON text under a string key, for the life of the
 * process. Callers write entries themselves (putCachedValue) once a response came back without
 * an error; fetchWithCache/getOrFetch serve a stored entry instead of calling the network.
 */
object ResponseCache {

    /** Key and element type of the pages a CachedPagingSource stores (key = baseKey + page key). */
    class CacheContainer(val baseKey: String, val type: Type)

    @JvmStatic
    val instance: ResponseCache
        get() = this

    private val gson = Gson()

    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun hasCachedValue(key: String): Boolean = values.containsKey(key)

    @JvmStatic
    fun getCachedString(key: String): String? = values[key]

    @JvmStatic
    fun putCachedValue(key: String, value: String) {
        values[key] = value
    }

    /**
     * With an entry under key: reads it as type, hands it to save and returns it as LiveData.
     * Without one: returns request(gson), which is expected to store the response itself.
     */
    @JvmStatic
    fun <T> fetchWithCache(
        key: String,
        type: Type,
        request: (Gson) -> LiveData<T>,
        save: (T) -> Unit = {}
    ): LiveData<T> {
        val cached = values[key] ?: return request(gson)
        val value: T = gson.fromJson(cached, type)
        save(value)
        return MutableLiveData(value)
    }

    /** fetchWithCache without a save step. */
    @JvmStatic
    fun <T> getOrFetch(key: String, typeOfT: Type, fetch: (Gson) -> LiveData<T>): LiveData<T> =
        fetchWithCache(key, typeOfT, fetch)
}
