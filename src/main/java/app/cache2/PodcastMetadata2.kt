package app.cache2

import com.belmenix.tokfm.data.entity.PodcastMetadata

/**
 * Cached metadata of podcasts, keyed by podcast id.
 */
data class PodcastMetadata2(val metadata: Map<String, PodcastMetadata>? = null)
