/*
 * Single-value cache of ScheduleSeriesCacheData with only the inherited SimpleCache members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.ScheduleSeriesCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface ScheduleSeriesCache : SimpleCache<ScheduleSeriesCacheData>
