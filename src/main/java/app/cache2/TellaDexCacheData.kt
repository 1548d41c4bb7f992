package app.cache2

/**
 * Cache form of TellaDex: the content sources, id and name only.
 */
data class TellaDexCacheData(val sources: List<ContentSourceCacheData>? = null)
