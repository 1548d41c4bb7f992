/*
 * Cache wrapper for a leader list; a null list differs from an empty one.
 */
package app.cache2

data class LeadersCacheData(var leaders: List<LeaderCacheData>? = null)
