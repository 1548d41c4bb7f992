package com.belmenix.tokfm.data.cache.impl

import app.cache2.TellaDexCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

/**
 * Single-value cache of TellaDexCacheData; adds no members to SimpleCache.
 */
interface TellaDexCache : SimpleCache<TellaDexCacheData>
