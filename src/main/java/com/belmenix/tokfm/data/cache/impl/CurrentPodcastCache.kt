/*
 * Holds one CurrentPodcastCacheData through the inherited get, put and LiveData members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.CurrentPodcastCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface CurrentPodcastCache : SimpleCache<CurrentPodcastCacheData>
