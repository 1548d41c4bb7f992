package cache

import com.belmenix.tokfm.data.cache.impl.ScheduleSeriesCache
import app.cache2.ScheduleSeriesCacheData
import data.cache.LiveDataCache

/**
 * Same value type as RadioScheduleCacheImpl, cached in its own class as ScheduleSeriesCache.
 */
class ScheduleSeriesCacheImpl : LiveDataCache<ScheduleSeriesCacheData>(), ScheduleSeriesCache
