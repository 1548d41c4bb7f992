package cache

import com.belmenix.tokfm.data.cache.impl.LatestPodcastsCache
import app.cache2.PodcastsCacheData
import data.cache.LiveDataCache

/**
 * Its own PodcastsCacheData LiveDataCache, backing LatestPodcastsCache with no added logic.
 */
class LatestPodcastsCacheImpl : LiveDataCache<PodcastsCacheData>(), LatestPodcastsCache
