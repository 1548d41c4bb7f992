/*
 * Single PodcastsCacheData value, read through get or observed through getLiveData.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface RecommendedPodcastsCache : SimpleCache<PodcastsCacheData>
