package cache

import com.belmenix.tokfm.data.cache.impl.PopularTagsCache
import app.cache2.TagsCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of TagsCacheData implementing PopularTagsCache without additions.
 */
class PopularTagsCacheImpl : LiveDataCache<TagsCacheData>(), PopularTagsCache
