/*
 * Holds one StreamStatusCacheData value; the interface adds no members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.StreamStatusCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface StreamStatusCache : SimpleCache<StreamStatusCacheData>
