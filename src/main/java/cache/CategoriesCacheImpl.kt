package cache

import com.belmenix.tokfm.data.cache.impl.CategoriesCache
import app.cache2.CategoriesCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache holding CategoriesCacheData, bound to the CategoriesCache interface with nothing
 * added.
 */
class CategoriesCacheImpl : LiveDataCache<CategoriesCacheData>(), CategoriesCache
