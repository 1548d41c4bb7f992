package cache

import com.belmenix.tokfm.data.cache.impl.StreamStatusCache
import app.cache2.StreamStatusCacheData
import data.cache.LiveDataCache

/**
 * Holds StreamStatusCacheData in a LiveDataCache exposed through StreamStatusCache, with nothing
 * added.
 */
class StreamStatusCacheImpl : LiveDataCache<StreamStatusCacheData>(), StreamStatusCache
