package cache

import com.belmenix.tokfm.data.cache.impl.ConfigCache
import data.cache.LiveDataCache

/**
 * Untyped LiveDataCache of Any, exposed as ConfigCache without extra members.
 */
class ConfigCacheImpl : LiveDataCache<Any>(), ConfigCache
