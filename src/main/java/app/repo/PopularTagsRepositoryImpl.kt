/*
 * Keeps popular tags in PopularTagsCache and holds nothing itself. The two extension converters
 * copy the id, name, url and usageCounter of each tag. A null receiver or a null list both convert
 * to a wrapper with a null list. get and createLiveData convert on every read, so each one
 * produces new Tags objects.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.TagCacheData
import app.cache2.TagsCacheData
import app.livedata.map
import com.belmenix.tokfm.data.cache.impl.PopularTagsCache
import com.belmenix.tokfm.data.entity.Tag
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.PopularTagsRepository

class PopularTagsRepositoryImpl(val cache: PopularTagsCache) : PopularTagsRepository {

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
