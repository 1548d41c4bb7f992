package cache

import com.belmenix.tokfm.data.cache.impl.BackgroundImagesCache
import app.cache2.BackgroundImagesCacheData
import data.cache.LiveDataCache

/**
 * Holds BackgroundImagesCacheData in a LiveDataCache; all behavior is inherited from the base
 * class.
 */
class BackgroundImagesCacheImpl : LiveDataCache<BackgroundImagesCacheData>(), BackgroundImagesCache
