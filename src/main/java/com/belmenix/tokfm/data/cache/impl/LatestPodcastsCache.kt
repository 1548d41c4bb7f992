/*
 * One of several PodcastsCacheData caches; this type adds nothing to SimpleCache.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface LatestPodcastsCache : SimpleCache<PodcastsCacheData>
