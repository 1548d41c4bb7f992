package cache

import com.belmenix.tokfm.data.cache.impl.SubscriptionPriceCache
import app.cache2.SubscriptionPriceCacheData
import data.cache.LiveDataCache

/**
 * Caches SubscriptionPriceCacheData with inherited LiveDataCache behavior, exposed as
 * SubscriptionPriceCache.
 */
class SubscriptionPriceCacheImpl : LiveDataCache<SubscriptionPriceCacheData>(), SubscriptionPriceCache
