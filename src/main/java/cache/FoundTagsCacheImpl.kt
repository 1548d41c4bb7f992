package cache

import com.belmenix.tokfm.data.cache.impl.FoundTagsCache
import app.cache2.TagsCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of TagsCacheData serving FoundTagsCache, with no members of its own.
 */
class FoundTagsCacheImpl : LiveDataCache<TagsCacheData>(), FoundTagsCache
