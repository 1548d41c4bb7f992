package app.repo

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.cache.impl.ScheduleSeriesCache
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.repository.impl.ScheduleSeriesRepository
import app.livedata.map
import mappers.toModel as toCacheModel
import mappers.toEntity

/**
 * Keeps no state. Reads and writes pass through ScheduleSeriesCache, with Plan converted by the
 * same mappers extensions as the radio schedule.
 */
class ScheduleSeriesRepositoryImpl(val cache: ScheduleSeriesCache) : ScheduleSeriesRepository {

    override fun createLiveData(): LiveData<Plan> = cache.getLiveData().map { it.toEntity() }

    override fun get(): Plan = cache.get().toEntity()

    override fun update(data: Plan) {
        cache.put(data.toCacheModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
