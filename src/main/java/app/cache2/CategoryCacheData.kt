package app.cache2

/**
 * Cache form of Category; only the fields that come from the API are kept.
 */
data class CategoryCacheData(
        val id: String?,
        val name: String?,
        val image: String?,
        val timestamp: String?,
        val default: Boolean?
)
