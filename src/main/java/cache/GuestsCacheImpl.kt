package cache

import com.belmenix.tokfm.data.cache.impl.GuestsCache
import app.cache2.GuestsCacheData
import data.cache.LiveDataCache

/**
 * Caches GuestsCacheData through LiveDataCache for the GuestsCache interface, adding nothing.
 */
class GuestsCacheImpl : LiveDataCache<GuestsCacheData>(), GuestsCache
