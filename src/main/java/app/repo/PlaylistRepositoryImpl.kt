/*
 * Keeps the current playlist only in memory, in one LiveData instance that is returned to every
 * caller.
 */
package app.repo

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.PlaylistData
import com.belmenix.tokfm.data.repository.impl.PlaylistRepository

internal class PlaylistRepositoryImpl() : PlaylistRepository {

  // Volatile storage
  private val playlist = MutableLiveData<PlaylistData?>()

  override fun createLiveData(): MutableLiveData<PlaylistData?> = playlist

  override fun get(): PlaylistData? = playlist.value

  /**
   * postValue applies the value later on the main thread, so a get() right after update or delete
   * can still return the old playlist.
   */
  override fun update(data: PlaylistData?) = playlist.postValue(data)

  override fun delete() = playlist.postValue(null)
}
