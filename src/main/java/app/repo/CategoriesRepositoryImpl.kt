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

    /**
     * Every cache emission is re-mapped through fromCache, so a null cache value arrives as
     * Categories with a null list.
     */
    override fun createLiveData(): LiveData<Categories> = MediatorLiveData<Categories>().apply {
        addSource(cache.getLiveData()) { c -> postCategoriesToLiveData(this, this@CategoriesRepositoryImpl, c) }
    }

    /**
     * A null cache entry or a null list yields a null list rather than an empty one. Otherwise the
     * order of entries is preserved.
     */
    fun fromCache(c: CategoriesCacheData?) = Categories(c?.list?.let { cc ->
        ArrayList<Category>(cc.size).apply {
            cc.forEach { d ->
                add(Category(d.id, d.name, d.image, d.timestamp, d.default))
            }
        }
    })

    override fun delete() {
        // This invalidates the cache instead of storing an empty list.
        cache.invalidate()
    }

    /**
     * This is the inverse of fromCache. Null categories or a null list produce cache data with a
     * null list.
     */
    fun toCache(categories: Categories?) = CategoriesCacheData(
            categories?.list?.let { cl ->
                ArrayList<CategoryCacheData>(cl.size).apply {
                    cl.forEach { c ->
                        add(CategoryCacheData(c.id, c.name, c.image, c.timestamp, c.default))
                    }
                }
            })

    override fun update(data: Categories) {
        cache.put(toCache(data))
    }

    private companion object {
        private fun postCategoriesToLiveData(
            liveData: MediatorLiveData<Categories>,
            repo: CategoriesRepositoryImpl,
            c: CategoriesCacheData?,
        ) {
            liveData.value = repo.fromCache(c)
        }
    }
}
