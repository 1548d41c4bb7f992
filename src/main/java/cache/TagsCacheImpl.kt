package cache

import com.belmenix.tokfm.data.cache.impl.TagsCache
import app.cache2.TagsCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of TagsCacheData implementing TagsCache with no members of its own.
 */
class TagsCacheImpl : LiveDataCache<TagsCacheData>(), TagsCache
