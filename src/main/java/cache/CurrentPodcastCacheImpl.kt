package cache

import com.belmenix.tokfm.data.cache.impl.CurrentPodcastCache
import app.cache2.CurrentPodcastCacheData
import data.cache.LiveDataCache

/**
 * Stores CurrentPodcastCacheData through LiveDataCache, serving the CurrentPodcastCache interface
 * with no own code.
 */
class CurrentPodcastCacheImpl : LiveDataCache<CurrentPodcastCacheData>(), CurrentPodcastCache
