/*
 * Thin layer over GuestsCache that holds no state. get and every value emitted by createLiveData
 * convert the cached data with toEntity from mappers. delete only invalidates the cache.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.livedata.map
import mappers.toEntity
import mappers.toModel
import com.belmenix.tokfm.data.cache.impl.GuestsCache
import com.belmenix.tokfm.data.entity.Guests
import com.belmenix.tokfm.data.repository.impl.GuestsRepository

class GuestsRepositoryImpl(val cache: GuestsCache) : GuestsRepository {

    override fun createLiveData(): LiveData<Guests> = cache.getLiveData().map { it.toEntity() }

    override fun get(): Guests = cache.get().toEntity()

    override fun update(data: Guests) {
        // Writes go through toModel, not toCacheModel; both conversions come from mappers.
        cache.put(data.toModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
