/*
 * PodcastsCacheData cache declared as an interface apart from PodcastsCache and the other podcast
 * caches.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface PlayerPodcastsCache : SimpleCache<PodcastsCacheData>
