/*
 * Caches one value in memory and mirrors it to a LiveData; get reads the field at once, while
 * observers see changes only after postValue dispatches to the main thread.
 */
package data.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.cache.SimpleCache

open class LiveDataCache<T> : SimpleCache<T> {
    private val liveData: MutableLiveData<T> = MutableLiveData()
    @Volatile
    private var value: T? = null

    override fun get(): T? {
        return value
    }

    override fun getLiveData(): LiveData<T> {
        return liveData
    }

    override fun invalidate() {
        value = null
        // Observers receive null, so they must handle an empty cache.
        liveData.postValue(null)
    }

    override fun put(t: T) {
        value = t
        liveData.postValue(value)
    }
}
