/*
 * Stores per-podcast metadata as a map keyed by podcast id, wrapped in PodcastMetadata2 for the
 * cache. Every write puts a whole map, so changes to one entry or one series copy the cached map,
 * edit the copy and write it back.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.cache2.PodcastMetadata2
import app.livedata.map
import com.belmenix.tokfm.data.cache.impl.PodcastMetadataCache
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository

internal class PodcastMetadataRepositoryImpl(private val cache: PodcastMetadataCache) : PodcastMetadataRepository {

  private companion object {
    fun mapMetadata(cacheData: PodcastMetadata2?): Map<String, PodcastMetadata> = cacheData?.metadata.orEmpty()
  }

  override fun get(): Map<String, PodcastMetadata> = cache.get()?.metadata.orEmpty()

  override fun createLiveData(): LiveData<Map<String, PodcastMetadata>> =
    cache.getLiveData().map(func = ::mapMetadata)

  override fun update(data: Map<String, PodcastMetadata>) = PodcastMetadata2(data).let(cache::put)

  override fun delete() = cache.invalidate()

  override fun updateSeries(seriesId: String, isSeriesInSubscription: Boolean) {
    val list = cache.get()
      ?.metadata
      ?.toMutableMap()
      ?: mutableMapOf()

    // filterValues builds a separate map, so entries in list can be replaced while looping over
    // it. Example: with a in series s1 and b in s2, updateSeries("s1", true) sets only a's
    // isFavourite.
    val metadataFromSeries = list
      .filterValues { it.seriesId == seriesId }

    metadataFromSeries.forEach { (podcastId, metadata) ->
      list[podcastId] = metadata.copy(isFavourite = isSeriesInSubscription)
    }

    PodcastMetadata2(list).let(cache::put)
  }

  override fun update(podcastId: String, metadata: PodcastMetadata) {
    val list = cache
      .get()
      ?.metadata
      ?.toMutableMap()
      ?: mutableMapOf()

    // Adds the entry, or replaces the one with the same id.
    list[podcastId] = metadata
    cache.put(PodcastMetadata2(list))
  }
}
