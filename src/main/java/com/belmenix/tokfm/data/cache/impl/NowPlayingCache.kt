/*
 * Single-value cache of NowPlayingPodcastCacheData with only the inherited members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.NowPlayingPodcastCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface NowPlayingCache : SimpleCache<NowPlayingPodcastCacheData>
