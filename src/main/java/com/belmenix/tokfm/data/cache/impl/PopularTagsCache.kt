/*
 * Holds one TagsCacheData value, the same value type as TagsCache and FoundTagsCache.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.TagsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface PopularTagsCache : SimpleCache<TagsCacheData>
