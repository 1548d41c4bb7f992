package cache

import com.belmenix.tokfm.data.cache.impl.PlayerPodcastsCache
import app.cache2.PodcastsCacheData
import data.cache.LiveDataCache

/**
 * LiveDataCache of PodcastsCacheData exposed as PlayerPodcastsCache, with no code of its own.
 */
class PlayerPodcastsCacheImpl : LiveDataCache<PodcastsCacheData>(), PlayerPodcastsCache
