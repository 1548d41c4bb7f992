/*
 * Single-value cache of TagsCacheData that adds nothing to SimpleCache.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.TagsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface TagsCache : SimpleCache<TagsCacheData>
