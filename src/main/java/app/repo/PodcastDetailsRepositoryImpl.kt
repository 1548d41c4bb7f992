/*
 * Reads, observes, replaces and clears podcast details through the podcasts cache, and converts in
 * both directions with the aliased mappers. mapPodcasts accepts null, so an empty emission is
 * still passed to the mapper.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.PodcastsCacheData
import app.livedata.map
import mappers.toEntity as toPodcasts
import mappers.toModel as toPodcastsModel
import com.belmenix.tokfm.data.cache.impl.PodcastsCache
import com.belmenix.tokfm.data.entity.Podcasts
import com.belmenix.tokfm.data.repository.impl.PodcastDetailsRepository

internal class PodcastDetailsRepositoryImpl(
  private val cache: PodcastsCache
) : PodcastDetailsRepository {

  private companion object {
    fun mapPodcasts(cacheData: PodcastsCacheData?) = cacheData.toPodcasts()
  }

  override fun get(): Podcasts = cache.get().toPodcasts()

  override fun createLiveData(): LiveData<Podcasts> =
    cache.getLiveData().map(func = ::mapPodcasts)

  override fun update(data: Podcasts) = cache.put(data.toPodcastsModel())

  override fun delete() = cache.invalidate()
}
