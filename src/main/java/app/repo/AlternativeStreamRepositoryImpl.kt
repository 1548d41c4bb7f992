/*
 * Exposes cached alternative streams as a plain list, as LiveData, and as one chosen stream, with
 * the cache as the only store. The chosen stream comes from selectActiveStream, which is passed
 * true when the profile has an active subscription or the device is bound.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.livedata.map
import com.belmenix.tokfm.data.cache.impl.AlternativeStreamCache
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository

internal class AlternativeStreamRepositoryImpl(
  private val cache: AlternativeStreamCache,
  private val prefs: Preferences,
  private val profile: ProfileRepository
) : AlternativeStreamRepository {

  private companion object {
    fun List<AlternativeStream>?.orEmptyList(): List<AlternativeStream> = this ?: emptyList()

    /**
     * The flags are read each time this runs, so every cache emission uses the subscription state
     * of that moment. Example: streams of type "1" and "3" with the same dateFrom and the flag
     * false both pass the filter, and "3" sorts last and is chosen.
     */
    fun selectStream(repo: AlternativeStreamRepositoryImpl, list: List<AlternativeStream>?) =
      list?.selectActiveStream(
        repo.profile.subscriptionActive || repo.prefs.deviceBound
      )
  }

  override val currentStream: AlternativeStream?
    get() = cache.get()?.selectActiveStream(
      profile.subscriptionActive || prefs.deviceBound
    )

  override val currentStreamLiveData: LiveData<AlternativeStream?>
    get() = cache.getLiveData().map { selectStream(this, it) }

  /**
   * map { it } returns a new list rather than the cached one, and an empty cache gives an empty
   * list.
   */
  override fun get(): List<AlternativeStream> = cache.get()?.map { it }.orEmpty()

  override fun createLiveData(): LiveData<List<AlternativeStream>> =
    cache.getLiveData().map { it.orEmptyList() }

  override fun delete() = cache.invalidate()

  override fun update(data: List<AlternativeStream>) = cache.put(data)
}
