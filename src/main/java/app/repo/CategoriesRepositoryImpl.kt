/*
 * Converts categories between the Categories entity and the cache's own data classes, copying each
 * item field by field in list order. get() and the LiveData convert on every read, update()
 * converts before storing, and delete() invalidates the cache. A null cache object or null list
 * becomes a Categories with a null list, not an empty one.
 */
package app.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.cache2.CategoriesCacheData
import app.cache2.CategoryCacheData
import com.belmenix.tokfm.data.cache.impl.CategoriesCache
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository

import java.util.ArrayList

class CategoriesRepositoryImpl(
    cache: CategoriesCache,
) : CategoriesRepository {

    private val cache = cache

    override fun get(): Categories = fromCache(cache.get())

    override fun createLiveData(): LiveData<Categories> = MediatorLiveData<Categories>().apply {
        addSource(cache.getLiveData()) { cacheData -> postCategoriesToLiveData(this, this@CategoriesRepositoryImpl, cacheData) }
    }

    /**
     * A null cacheData or null list skips the loop and yields Categories(null). Otherwise the
     * ArrayList is pre-sized to the cached count and filled with one Category per entry, in the
     * same order.
     */
    fun fromCache(cacheData: CategoriesCacheData?) = Categories(cacheData?.list?.let { cachedList ->
        ArrayList<Category>(cachedList.size).apply {
            cachedList.forEach { cached ->
                add(Category(cached.id, cached.name, cached.image, cached.timestamp, cached.default))
            }
        }
    })

    override fun delete() {
        cache.invalidate()
    }

    /**
     * This works like fromCache in reverse, with the same null handling.
     */
    fun toCache(categories: Categories?) = CategoriesCacheData(
            categories?.list?.let { categoryList ->
                ArrayList<CategoryCacheData>(categoryList.size).apply {
                    categoryList.forEach { category ->
                        add(CategoryCacheData(category.id, category.name, category.image, category.timestamp, category.default))
                    }
                }
            })

    override fun update(data: Categories) {
        cache.put(toCache(data))
    }

    private companion object {
        /**
         * This runs for each cache emission, including a null one, which becomes Categories(null).
         */
        private fun postCategoriesToLiveData(
            liveData: MediatorLiveData<Categories>,
            repo: CategoriesRepositoryImpl,
            cacheData: CategoriesCacheData?,
        ) {
            liveData.value = repo.fromCache(cacheData)
        }
    }
}
