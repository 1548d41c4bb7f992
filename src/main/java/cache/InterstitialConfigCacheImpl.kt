package cache

import com.belmenix.tokfm.data.cache.impl.InterstitialConfigCache
import com.belmenix.tokfm.data.entity.InterstitialConfig
import data.cache.LiveDataCache

/**
 * Keeps InterstitialConfig in a LiveDataCache exposed as InterstitialConfigCache, with all
 * behavior inherited.
 */
class InterstitialConfigCacheImpl : LiveDataCache<InterstitialConfig>(), InterstitialConfigCache
