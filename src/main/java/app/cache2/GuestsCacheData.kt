/*
 * Cache wrapper for a guest list; a null list differs from an empty one.
 */
package app.cache2

data class GuestsCacheData(var guests: List<GuestCacheData>? = null)
