package cache

import com.belmenix.tokfm.data.cache.impl.FiltersProgramsCache
import app.cache2.CategoriesCacheData
import data.cache.LiveDataCache

/**
 * Reuses CategoriesCacheData as its value type, cached in its own class for FiltersProgramsCache.
 */
class FiltersProgramsCacheImpl : LiveDataCache<CategoriesCacheData>(), FiltersProgramsCache
