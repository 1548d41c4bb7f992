package cache

import com.belmenix.tokfm.data.cache.impl.PodcastMetadataCache
import app.cache2.PodcastMetadata2
import data.cache.LiveDataCache

/**
 * Caches PodcastMetadata2 values through LiveDataCache for the PodcastMetadataCache interface.
 */
class PodcastMetadataCacheImpl : LiveDataCache<PodcastMetadata2>(), PodcastMetadataCache
