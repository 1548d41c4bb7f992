package cache

import com.belmenix.tokfm.data.cache.impl.LeadersCache
import app.cache2.LeadersCacheData
import data.cache.LiveDataCache

/**
 * Caches LeadersCacheData for LeadersCache using only inherited LiveDataCache behavior.
 */
class LeadersCacheImpl : LiveDataCache<LeadersCacheData>(), LeadersCache
