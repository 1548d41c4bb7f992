/*
 * Single SubscriptionPriceCacheData value behind the four SimpleCache members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.SubscriptionPriceCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface SubscriptionPriceCache : SimpleCache<SubscriptionPriceCacheData>
