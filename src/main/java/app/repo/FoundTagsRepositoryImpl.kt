/*
 * Leaves tag storage to FoundTagsCache and converts between Tags and TagsCacheData field by field
 * (id, name, url, usageCounter) in both directions. A null cache value or a null list converts to
 * Tags with a null list. createLiveData maps the cache's LiveData through the same converter, so
 * observers and get receive the same shape.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.TagCacheData
import app.cache2.TagsCacheData
import app.livedata.map
import com.belmenix.tokfm.data.cache.impl.FoundTagsCache
import com.belmenix.tokfm.data.entity.Tag
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.FoundTagsRepository

class FoundTagsRepositoryImpl(val cache: FoundTagsCache) : FoundTagsRepository {

    fun TagsCacheData?.toEntity(): Tags =
            Tags(this?.list?.map { Tag(it.id, it.name, it.url, it.usageCounter) })

    fun Tags?.toCacheModel(): TagsCacheData =
            TagsCacheData(this?.list?.map { TagCacheData(it.id, it.name, it.url, it.usageCounter) })

    override fun createLiveData(): LiveData<Tags> = cache.getLiveData().map { it.toEntity() }

    override fun get(): Tags = cache.get().toEntity()

    override fun update(data: Tags) {
        cache.put(data.toCacheModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
