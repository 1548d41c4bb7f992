package cache

import com.belmenix.tokfm.data.cache.impl.NowPlayingCache
import app.cache2.NowPlayingPodcastCacheData
import data.cache.LiveDataCache

/**
 * Holds NowPlayingPodcastCacheData in a LiveDataCache behind the NowPlayingCache interface.
 */
class NowPlayingCacheImpl : LiveDataCache<NowPlayingPodcastCacheData>(), NowPlayingCache
