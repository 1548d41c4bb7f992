/*
 * Single-value PodcastsCacheData cache that declares no members beyond SimpleCache.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface PopularPodcastsCache : SimpleCache<PodcastsCacheData>
