/*
 * Single PodcastsCacheData value, with the same contract as LatestPodcastsCache and
 * PopularPodcastsCache.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface PodcastsCache : SimpleCache<PodcastsCacheData>
