/*
 * Passes InterstitialConfig to InterstitialConfigCache unchanged. get falls back to a
 * default-constructed InterstitialConfig when the cache returns null. createLiveData returns the
 * cache's own LiveData, and cache is a var, so it can be replaced after construction.
 */
package app.repo

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.cache.impl.InterstitialConfigCache
import com.belmenix.tokfm.data.entity.InterstitialConfig
import com.belmenix.tokfm.data.repository.impl.InterstitialRepository

class InterstitialRepositoryImpl(var cache: InterstitialConfigCache) : InterstitialRepository {

    override fun createLiveData(): LiveData<InterstitialConfig> = cache.getLiveData()

    override fun get(): InterstitialConfig = cache.get() ?: InterstitialConfig()

    override fun update(data: InterstitialConfig) {
        cache.put(data)
    }

    override fun delete() {
        cache.invalidate()
    }
}
