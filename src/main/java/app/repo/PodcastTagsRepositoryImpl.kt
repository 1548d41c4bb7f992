/*
 * Converts tags field by field between the cache's TagsCacheData and the Tags entity, and uses the
 * cache for reads, LiveData, writes and clearing.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.TagCacheData
import app.cache2.TagsCacheData
import app.livedata.map
import com.belmenix.tokfm.data.cache.impl.TagsCache
import com.belmenix.tokfm.data.entity.Tag
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.PodcastTagsRepository

internal class PodcastTagsRepositoryImpl(private val cache: TagsCache) : PodcastTagsRepository {

  private companion object {
    /**
     * Declared with the repository as receiver so that it can call the member extension toTags.
     */
    fun PodcastTagsRepositoryImpl.mapCachedTags(v: TagsCacheData?): Tags = v.toTags()
  }

  override fun get(): Tags = cache.get().toTags()

  override fun createLiveData(): LiveData<Tags> = cache.getLiveData().map { mapCachedTags(it) }

  /**
   * A missing cache value or list yields Tags with a null list, not an empty one.
   */
  fun TagsCacheData?.toTags() = Tags(list = this?.list?.map { it.toTag() })

  override fun delete() = cache.invalidate()

  /**
   * The arguments are positional, so their order must match the constructor order of both classes.
   */
  private fun Tag.toTagModel() = TagCacheData(
    id,
    name,
    url,
    usageCounter
  )

  private fun TagCacheData.toTag() = Tag(
    id,
    name,
    url,
    usageCounter
  )

  fun Tags?.toCache(): TagsCacheData = TagsCacheData(list = this?.list?.map { it.toTagModel() })

  override fun update(data: Tags) = cache.put(data.toCache())
}
