/*
 * Gives AdsConfig its own cache type by extending SimpleCache without adding members.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache
import com.belmenix.tokfm.data.cache.model.AdsConfig

interface AdsConfigCache : SimpleCache<AdsConfig>
