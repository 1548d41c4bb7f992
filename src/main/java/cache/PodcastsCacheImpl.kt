package cache

import com.belmenix.tokfm.data.cache.impl.PodcastsCache
import app.cache2.PodcastsCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of PodcastsCacheData implementing PodcastsCache with no extra members.
 */
class PodcastsCacheImpl : LiveDataCache<PodcastsCacheData>(), PodcastsCache
