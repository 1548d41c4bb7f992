package cache

import com.belmenix.tokfm.data.cache.impl.LeadersAndGuestsCache
import app.cache2.LeadersCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of LeadersCacheData serving LeadersAndGuestsCache, kept apart from
 * LeadersCacheImpl.
 */
class LeadersAndGuestsCacheImpl : LiveDataCache<LeadersCacheData>(), LeadersAndGuestsCache
