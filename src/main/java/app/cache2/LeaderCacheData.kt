/*
 * Cache form of a leader; image defaults to null when absent.
 */
package app.cache2

data class LeaderCacheData(val id: String?, val firstName: String?, val secondName: String?, val image: String? = null)
