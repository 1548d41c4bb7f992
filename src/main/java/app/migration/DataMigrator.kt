/*
 * Pushes locally stored playlist entries, history additions, history removals and favourite
 * programs to the user's online account, and drops each local row once its upload succeeds.
 * migrate runs only for a logged-in user. It reads every row of four DAOs in a fixed order, starts
 * one interactor call per row, and attaches each returned LiveData to a single combined result.
 * Each emission goes through handleMigrationResult, which deletes the row on success, records a
 * failure in succeeded, and forwards the value to the combined result.
 */
package app.migration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.addSource
import com.belmenix.tokfm.data.api.dao.base.BaseDao
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.favourites.AddFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.livedata.AllSourcesReadyLiveData

class DataMigrator(
    private val db: AppDatabase,
    private val profileRepo: ProfileRepository,
    private val addToPlaylistInteractor: AddToPlaylistInteractor,
    private val addToHistoryInteractor: AddToHistoryInteractor,
    private val removeFromHistoryInteractor: RemoveFromHistoryInteractor,
    private val addFavouriteProgramsInteractor: AddFavouriteProgramsInteractor
) : MigrateDataToOnlineFeature {

    /**
     * Starts true, and handleMigrationResult clears it on the first false or null outcome; nothing
     * here sets it back, so it stays false for later migrate calls on the same instance.
     */
    private var succeeded: Boolean = true

    override fun migrate(): LiveData<Boolean> {
        val result = AllSourcesReadyLiveData<Boolean>()

        // Without a login nothing is read or sent: the result is set to false at once and returned
        // with no sources attached.
        if (!profileRepo.isUserLoggedIn()) {
            result.setValue(false)
            return result
        }

        val playlistEntityDao = db.playlistDao()
        // Rows are fetched with getAll and sent one call per row; if all four tables are empty, no
        // source is attached and the result is returned without this method setting any value.
        playlistEntityDao.getAll().forEach { playlistEntity ->
            with(addToPlaylistInteractor) {
                val source = add(playlistEntity.toPodcast(), true)
                result.addSource(source) { isSuccess ->
                    handleMigrationResult(
                        sourcesReady = result,
                        dao = playlistEntityDao,
                        item = playlistEntity,
                        isSuccess = isSuccess
                    )
                }
            }
        }

        val playedPodcastDao = db.playedPodcastDao()
        playedPodcastDao.getAll().forEach { historyItem ->
            with(addToHistoryInteractor) {
                val source = add(historyItem.id, true)
                result.addSource(source) { isSuccess ->
                    handleMigrationResult(
                        sourcesReady = result,
                        dao = playedPodcastDao,
                        item = historyItem,
                        isSuccess = isSuccess
                    )
                }
            }
        }

        // Rows queued here are replayed as removals on the server, and on success the pending row
        // is deleted so the next migrate no longer sees it.
        val playedPodcastRemoveDao = db.playedPodcastRemoveDao()
        playedPodcastRemoveDao.getAll().forEach { historyItem ->
            with(removeFromHistoryInteractor) {
                val source = remove(historyItem.id)
                result.addSource(source) { isSuccess ->
                    handleMigrationResult(
                        sourcesReady = result,
                        dao = playedPodcastRemoveDao,
                        item = historyItem,
                        isSuccess = isSuccess
                    )
                }
            }
        }

        val favouriteProgramDao = db.favouriteProgramDao()
        favouriteProgramDao.getAll().forEach { favouriteProgram ->
            with(addFavouriteProgramsInteractor) {
                val source = add(favouriteProgram.id, true)
                result.addSource(source) { isSuccess ->
                    handleMigrationResult(
                        sourcesReady = result,
                        dao = favouriteProgramDao,
                        item = favouriteProgram,
                        isSuccess = isSuccess
                    )
                }
            }
        }

        return result
    }

    // Removes the local row once it reached the server; remembers any failure.
    private fun <T> handleMigrationResult(
        sourcesReady: MutableLiveData<Boolean>,
        dao: BaseDao<T>,
        item: T,
        isSuccess: Boolean?
    ) {
        // Only an explicit true counts: a null emission is treated like false, so it keeps the row
        // for a later run and clears succeeded.
        if (isSuccess == true) {
            dao.delete(item)
        } else {
            succeeded = false
        }
        // Every outcome, null included, is forwarded to the combined result; setValue, unlike
        // postValue, must be called on the main thread.
        sourcesReady.setValue(isSuccess)
    }
}
