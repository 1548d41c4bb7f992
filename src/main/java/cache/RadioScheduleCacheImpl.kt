package cache

import com.belmenix.tokfm.data.cache.impl.RadioScheduleCache
import app.cache2.ScheduleSeriesCacheData
import data.cache.LiveDataCache

/**
 * Caches ScheduleSeriesCacheData through LiveDataCache as the RadioScheduleCache implementation.
 */
class RadioScheduleCacheImpl : LiveDataCache<ScheduleSeriesCacheData>(), RadioScheduleCache
