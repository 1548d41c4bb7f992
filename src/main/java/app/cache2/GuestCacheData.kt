/*
 * Cache form of a guest, by id and two name parts.
 */
package app.cache2

data class GuestCacheData(val id: String?, val firstName: String?, val secondName: String?)
