/*
 * Converts Categories between the entity and cache forms and leaves storage to
 * FiltersProgramsCache. Both converters accept a null receiver and copy id, name, image, timestamp
 * and default for each item. A null receiver or a null list becomes a wrapper holding a null list.
 * createLiveData sends each cache value through a MediatorLiveData, converted the same way as get.
 */
package app.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.cache2.CategoriesCacheData
import app.cache2.CategoryCacheData
import com.belmenix.tokfm.data.cache.impl.FiltersProgramsCache
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.repository.impl.FiltersForProgramsRepository

class FiltersForProgramsRepositoryImpl(val cache: FiltersProgramsCache) : FiltersForProgramsRepository {

    fun CategoriesCacheData?.toEntity(): Categories =
            Categories(this?.list?.map { Category(it.id, it.name, it.image, it.timestamp, it.default) })

    fun Categories?.toCacheModel(): CategoriesCacheData =
            CategoriesCacheData(this?.list?.map { CategoryCacheData(it.id, it.name, it.image, it.timestamp, it.default) })

    override fun createLiveData(): LiveData<Categories> {
        val result = MediatorLiveData<Categories>()
        result.addSource(cache.getLiveData()) { result.value = it.toEntity() }
        return result
    }

    override fun get(): Categories = cache.get().toEntity()

    override fun update(data: Categories) {
        cache.put(data.toCacheModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
