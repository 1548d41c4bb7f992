/*
 * Wraps a nullable, replaceable list of cached podcasts, which defaults to null.
 */
package app.cache2

data class PodcastsCacheData(var list: List<PodcastCacheData>? = null)
