/*
 * Converts background images between their cache form and their entity form, and reads, observes,
 * replaces and clears them through one cache.
 */
package app.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.cache2.BackgroundImagesCacheData
import mappers.toEntity as toBackgroundImages
import mappers.toModel as toBackgroundImagesModel
import com.belmenix.tokfm.data.cache.impl.BackgroundImagesCache
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository

internal class BackgroundImagesRepositoryImpl(
  private val cache: BackgroundImagesCache
) : BackgroundImagesRepository {

  /**
   * A named function so that a function reference can be passed to LiveData map; each cache value
   * that is emitted is converted to the entity again.
   */
  private companion object {
    fun mapBackgroundImages(cacheData: BackgroundImagesCacheData) = cacheData.toBackgroundImages()
  }

  override fun get(): BackgroundImages = cache.get().toBackgroundImages()

  override fun createLiveData(): LiveData<BackgroundImages> =
    cache.getLiveData().map(::mapBackgroundImages)

  override fun update(data: BackgroundImages) = cache.put(data.toBackgroundImagesModel())

  override fun delete() = cache.invalidate()
}
