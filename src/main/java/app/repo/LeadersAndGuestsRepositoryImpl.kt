package app.repo

import androidx.lifecycle.LiveData
import app.cache2.LeaderCacheData
import app.cache2.LeadersCacheData
import app.livedata.map
import mappers.toEntity
import com.belmenix.tokfm.data.cache.impl.LeadersAndGuestsCache
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.impl.LeadersAndGuestsRepository

class LeadersAndGuestsRepositoryImpl(private val cache: LeadersAndGuestsCache) : LeadersAndGuestsRepository {

    override fun createLiveData(): LiveData<Leaders> = cache.getLiveData().map { it.toEntity() }

    override fun get(): Leaders = cache.get().toEntity()

    override fun update(data: Leaders) {
        // Converts inline; only reading goes through mappers. A null list is stored as null,
        // and each leader keeps its id, both names and image.
        cache.put(LeadersCacheData(data.list?.map { leader -> LeaderCacheData(leader.id, leader.firstName, leader.secondName, leader.image) }))
    }

    override fun delete() {
        cache.invalidate()
    }
}
