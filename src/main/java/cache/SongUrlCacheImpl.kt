package cache

import com.belmenix.tokfm.data.cache.impl.SongUrlCache
import data.cache.LiveDataCache

/**
 * Untyped LiveDataCache of Any serving SongUrlCache, with all behavior inherited.
 */
class SongUrlCacheImpl : LiveDataCache<Any>(), SongUrlCache
