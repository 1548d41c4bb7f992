/*
 * Maps the now-playing cache to NowPlaying entities for reads and LiveData, and maps entities to
 * cache models before writing them back.
 */
package app.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache2.NowPlayingPodcastCacheData
import app.livedata.map
import mappers.toEntity as toNowPlaying
import mappers.toModel as toNowPlayingModel
import com.belmenix.tokfm.data.cache.impl.NowPlayingCache
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository

internal class NowPlayingRepositoryImpl(
  private val cache: NowPlayingCache
) : NowPlayingRepository {

  /**
   * Starts as false and no method here changes it; because it is a public MutableLiveData, any
   * holder of the repository can set it.
   */
  override val unauthorizedPodcastAccess: MutableLiveData<Boolean> =
    MutableLiveData(false)

  private companion object {
    // Accepts null, so an empty cache emission still goes through the mapper.
    fun mapNowPlaying(cacheData: NowPlayingPodcastCacheData?) = cacheData.toNowPlaying()
  }

  override fun get(): NowPlaying = cache.get().toNowPlaying()

  override fun createLiveData(): LiveData<NowPlaying> =
    cache.getLiveData().map(func = ::mapNowPlaying)

  override fun update(data: NowPlaying) = cache.put(data.toNowPlayingModel())

  override fun delete() = cache.invalidate()
}
