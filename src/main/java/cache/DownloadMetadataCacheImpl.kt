package cache

import com.belmenix.tokfm.data.cache.impl.DownloadMetadataCache
import data.cache.LiveDataCache

/**
 * Holds values of type Any for DownloadMetadataCache through a plain LiveDataCache.
 */
class DownloadMetadataCacheImpl : LiveDataCache<Any>(), DownloadMetadataCache
