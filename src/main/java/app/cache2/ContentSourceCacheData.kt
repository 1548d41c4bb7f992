/*
 * Cache form of a content source: only its id and name.
 */
package app.cache2

data class ContentSourceCacheData(val id: String?, val name: String?)
