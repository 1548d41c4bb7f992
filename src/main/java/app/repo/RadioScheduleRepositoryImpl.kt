package app.repo

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.cache.impl.RadioScheduleCache
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.repository.impl.RadioScheduleRepository
import app.livedata.map
import mappers.toModel as toCacheModel
import mappers.toEntity

/**
 * Keeps no state of its own. Every read and write goes through RadioScheduleCache, converted by
 * the mappers extensions.
 */
class RadioScheduleRepositoryImpl(val cache: RadioScheduleCache) : RadioScheduleRepository {

    override fun createLiveData(): LiveData<Plan> = cache.getLiveData().map { it.toEntity() }

    override fun get(): Plan = cache.get().toEntity()

    override fun update(data: Plan) {
        cache.put(data.toCacheModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
