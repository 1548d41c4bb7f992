/*
 * Single-value cache of InterstitialConfig from the entity package, with no added members.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache
import com.belmenix.tokfm.data.entity.InterstitialConfig

interface InterstitialConfigCache : SimpleCache<InterstitialConfig>
