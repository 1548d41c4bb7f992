/*
 * Cache form of a category list, holding a nullable, replaceable list of CategoryCacheData
 * entries.
 */
package app.cache2

data class CategoriesCacheData(var list: List<CategoryCacheData>? = null)
