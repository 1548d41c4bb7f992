/*
 * Records a podcast as played. It is stored in the local played table and, for a logged-in user,
 * sent to the server. After that the podcast leaves the playlist and its metadata is marked
 * played. Once the now-playing podcast is known, playback may move on and the podcast is deleted
 * through the history-deletion interactor. `add` observes its own result forever, so these
 * follow-up steps run even if the caller never observes it. `uploadLocalToServerIfNeeded` sends
 * the local played table to the server on an IO coroutine and keeps rows whose upload failed.
 */
package com.belmenix.tokfm.domain.interactor.history

import androidx.lifecycle.LiveData
import app.db.PlayedPodcastEntity
import app.db.PlayedPodcastRemoveEntity
import app.livedata.map
import app.livedata.observeForever
import app.livedata.observeForeverOnce
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.model.HistoryUpdateDto
import com.belmenix.tokfm.data.api.utils.zip
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.podcasts.DeletePodcastFromHistoryInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayListController
import com.belmenix.tokfm.domain.player.PodcastController
import resource.Resource
import events.AppEventType
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import retrofit2.Call

class AddToHistoryInteractorImpl(
    private val api: UserApi,
    private val database: AppDatabase,
    private val profileRepository: ProfileRepository,
    private val podcastMetadataRepository: PodcastMetadataRepository,
    private val podcastController: PodcastController,
    private val deletePodcastFromHistoryInteractor: DeletePodcastFromHistoryInteractor,
    private val mainPlayerController: MainPlayerController,
    private val appDatabaseAudio: AppDatabaseAudio,
    private val playListController: PlayListController
) : AddToHistoryInteractor {

    /**
     * The id "1" yields true at once, with no storage, playlist or playback change. Every other id
     * goes through `addLocallyOrRemotely`, and each emission of that result runs
     * `afterAddToHistory`.
     */
    override fun add(podcastId: String, acceptError: Boolean): LiveData<Boolean> =
        if (podcastId == "1") LiveDataFactory.ofPosted(true) else addLocallyOrRemotely(podcastId, acceptError).apply {
            observeForever { isAdded ->
                afterAddToHistory(podcastId, isAdded)
            }
        }

    /**
     * Logged out, only the local insert runs. Logged in, the local insert and the server call are
     * zipped, and the combined value comes from `onRemoteSyncResult`, which always yields true.
     */
    private fun addLocallyOrRemotely(
        podcastId: String,
        acceptError: Boolean
    ): LiveData<Boolean> = if (!profileRepository.isUserLoggedIn()) {
        insertLocalHistory(podcastId)
    } else {
        zip(
            insertLocalHistory(podcastId),
            insertPlayedPodcastRemotely(podcastId, acceptError)
        ) { local, remote ->
            onRemoteSyncResult(podcastId, local, remote)
        }
    }

    private fun insertPlayedPodcastRemotely(
        podcastId: String,
        acceptError: Boolean
    ): LiveData<Boolean> =
        api.insertPlayedPodcast(podcastId)
            .asLiveData()
            .map { response ->
                isHistoryUpdateSuccessful(acceptError, response)
            }

    /**
     * A null response or null data counts as failure. Example: type "error" gives false when
     * `acceptError` is false and true when it is true; type "success" is true either way.
     */
    private fun isHistoryUpdateSuccessful(
        acceptError: Boolean,
        response: Resource<HistoryUpdateDto>?
    ) =
        (response?.data?.type == "success"
                ||
                (acceptError &&
                        (response?.data?.type == "error")))

    /**
     * The insert is issued before the LiveData is created. The returned true is fixed and does not
     * reflect the outcome of the insert.
     */
    private fun insertLocalHistory(podcastId: String): LiveData<Boolean> {
        database.playedPodcastDao().insert(
            PlayedPodcastEntity(
                podcastId
            )
        )
        return LiveDataFactory.ofPosted(true)
    }

    /**
     * `localSuccess` is not read. When the server reports failure, the podcast's row is removed
     * from the played-podcast-remove table while the local played row stays. The result is true
     * either way.
     */
    private fun onRemoteSyncResult(
        podcastId: String,
        localSuccess: Boolean,
        remoteSuccess: Boolean
    ): Boolean {
        if (!remoteSuccess) deleteLocalHistory(podcastId)

        return true
    }

    private fun deleteLocalHistory(podcastId: String) {
        database.playedPodcastRemoveDao().delete(
            PlayedPodcastRemoveEntity(
                podcastId
            )
        )
    }

    /**
     * A false emission skips every follow-up step: the playlist, metadata and playback stay
     * untouched.
     */
    private fun afterAddToHistory(podcastId: String, isAdded: Boolean) {
        if (!isAdded) return
        podcastController.removeItemFromPlaylist(podcastId)
        updateMetadataForNowPlaying(podcastId)
    }

    /**
     * Missing metadata starts from a default `PodcastMetadata`, so an entry is created if there
     * was none.
     */
    private fun updateMetadataForNowPlaying(podcastId: String) {
        val metadata = podcastMetadataRepository.get()[podcastId] ?: PodcastMetadata()
        val metadataUpdated = metadata.copy(wasPlayed = true)
        podcastMetadataRepository.update(podcastId, metadataUpdated)

        // Runs once, for the first now-playing emission only.
        podcastController.nowPlayingPodcast().observeForeverOnce { podcast ->
            stopPlaybackIfCurrent(podcastId, podcast)
        }
    }

    /**
     * Only when the added podcast is the one playing is it paused and rewound to zero. If the
     * player's list then holds more than one item, it advances and resumes playback. The
     * track-state removal, event and history deletion below run whichever podcast is playing.
     */
    private fun stopPlaybackIfCurrent(podcastId: String, podcast: Podcast) {
        if (podcast.id == podcastId) {
            podcastController.pause()
            podcastController.seekTo(0)
            if (playListController.getPlaystListFromPlayerCount() > 1) {
                podcastController.next()
                mainPlayerController.play()
            }
        }
        appDatabaseAudio.getTrackStateDao().removePodcast(podcastId)
        EventBus.post(AppEventType.HISTORY_UPDATE, podcastId)
        deletePodcastAndNotify(podcastId)
    }

    /**
     * Does nothing when logged out. Otherwise it reads every local played row on an IO coroutine
     * and uploads each row in its own `async` block. `completedListener` then runs on that
     * coroutine with the Call objects in row order. Each Call has already been executed, so
     * Retrofit will not execute it again.
     */
    override fun uploadLocalToServerIfNeeded(completedListener: (List<Call<HistoryUpdateDto>>) -> Unit) {
        if (!profileRepository.isUserLoggedIn()) return

        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val localHistory = database.playedPodcastDao().getAll()

            val addDeferred = localHistory.map { item ->
                val response = async {
                    // `execute()` blocks this IO thread. An exception from it is caught and
                    // treated like an unsuccessful response.
                    api.insertPlayedPodcast(item.id).also { call ->
                        // Each local row is deleted once the backend has taken its upload; a
                        // failed one stays queued for the next time.
                        if (runCatching { call.execute().isSuccessful }.getOrDefault(false)) {
                            database.playedPodcastDao().delete(PlayedPodcastEntity(item.id))
                        }
                    }
                }
                LiveDataFactory.ofPosted(true)
                response
            }

            // Waits for every upload, successful or not, before the listener runs. With no local
            // rows, the listener gets an empty list.
            val result = addDeferred.awaitAll()
            completedListener(result)
        }
    }

    /**
     * Runs after the now-playing check, so this deletion and the all-podcasts refresh come after
     * the `HISTORY_UPDATE` event.
     */
    private fun deletePodcastAndNotify(podcastId: String) {
        deletePodcastFromHistoryInteractor.delete(podcastId)
        EventBus.post(AppEventType.UPDATE_ALL_PODCASTS, "")
    }
}
