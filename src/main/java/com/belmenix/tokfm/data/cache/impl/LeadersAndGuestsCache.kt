/*
 * Caches LeadersCacheData, the same value type LeadersCache uses, with no extra members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.LeadersCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface LeadersAndGuestsCache : SimpleCache<LeadersCacheData>
