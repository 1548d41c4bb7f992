/*
 * Holds one cached tag, and every field, usageCounter included, is a nullable String.
 */
package app.cache2

data class TagCacheData(
        val id: String?,
        val name: String?,
        val url: String?,
        val usageCounter: String?
)
