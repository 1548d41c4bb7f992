package cache

import com.belmenix.tokfm.data.cache.impl.TellaDexCache
import app.cache2.TellaDexCacheData
import data.cache.LiveDataCache

/**
 * Caches TellaDexCacheData through LiveDataCache for the TellaDexCache interface.
 */
class TellaDexCacheImpl : LiveDataCache<TellaDexCacheData>(), TellaDexCache
