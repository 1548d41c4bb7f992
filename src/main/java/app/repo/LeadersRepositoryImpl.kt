/*
 * Converts leaders between their cache form and the Leaders entity. Reads and the live stream map
 * cache data through toEntity, imported as toLeaders. Update builds cache records field by field,
 * and delete invalidates the cache.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.LeaderCacheData
import app.cache2.LeadersCacheData
import app.livedata.map
import mappers.toEntity as toLeaders
import com.belmenix.tokfm.data.cache.impl.LeadersCache
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.impl.LeadersRepository

class LeadersRepositoryImpl(private val cache: LeadersCache) : LeadersRepository {
    override fun get(): Leaders = cache.get().toLeaders()

    override fun createLiveData(): LiveData<Leaders> = cache.getLiveData().map { mapLeaders(it) }

    override fun update(data: Leaders) {
        // A null list in data stays null in the cached copy and does not become empty.
        cache.put(LeadersCacheData(
            data.list?.map {
                LeaderCacheData(
                    it.id,
                    it.firstName,
                    it.secondName,
                    it.image
                )
            }
        ))
    }

    override fun delete() = cache.invalidate()

    companion object {
        private fun mapLeaders(cacheData: LeadersCacheData): Leaders = cacheData.toLeaders()
    }
}
