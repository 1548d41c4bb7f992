/*
 * Caches ScheduleSeriesCacheData, like ScheduleSeriesCache, but under a distinct interface.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.ScheduleSeriesCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface RadioScheduleCache : SimpleCache<ScheduleSeriesCacheData>
