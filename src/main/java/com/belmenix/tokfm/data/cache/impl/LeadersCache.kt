/*
 * Single LeadersCacheData value, exposed by get, put, getLiveData and invalidate.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.LeadersCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface LeadersCache : SimpleCache<LeadersCacheData>
