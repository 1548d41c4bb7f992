/*
 * Removes podcasts from history. The played row is deleted locally and, for a logged-in user, also
 * on the server, with a failed server removal queued in the remove table. `remove` then clears the
 * `wasPlayed` flag, posts history events, deletes through the history-deletion interactor, resets
 * the playlist time to zero and reloads the playlist. Each step is chained on the previous
 * LiveData, so it runs only while the result is observed. `removeOnlyHistory` does just the
 * removal, flag and event steps and observes itself. `removeAll` fires `remove` for every podcast
 * whose metadata says played.
 */
package com.belmenix.tokfm.domain.interactor.history

import androidx.lifecycle.LiveData
import app.db.PlayedPodcastEntity
import app.db.PlayedPodcastRemoveEntity
import app.livedata.map
import app.livedata.observeForever
import app.livedata.switchMap
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.player.ReloadPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeletePodcastFromHistoryInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import com.belmenix.tokfm.domain.player.PlayListController
import events.AppEventType
import events.EventBus

class RemoveFromHistoryInteractorImpl(
    private val api: UserApi,
    private val database: AppDatabase,
    private val profileRepository: ProfileRepository,
    private val metadataRepository: PodcastMetadataRepository,
    private val deletePodcastFromHistoryInteractor: DeletePodcastFromHistoryInteractor,
    private val reloadPlaylistInteractor: ReloadPlaylistInteractor,
    private val playListController: PlayListController
) : RemoveFromHistoryInteractor {

    /**
     * Per emission the order is: removal, then metadata and events, then time reset (`switchMap`
     * waits for the LiveData from `setTime`), then playlist reload. The result is true only if the
     * removal succeeded, but the reload happens either way.
     */
    override fun remove(podcastId: String): LiveData<Boolean> {
        return removePodcastFromHistory(podcastId)
            .map { success ->
                updateMetadataAfterRemove(podcastId, success)
            }
            .switchMap { success ->
                resetTimeAfterRemove(podcastId, success)
            }
            .map { success ->
                reloadPlaylistAndCheck(success)
            }
    }

    /**
     * A false or null result returns false with no metadata change, no events and no deletion.
     */
    private fun updateMetadataAfterRemove(
        podcastId: String,
        success: Boolean?
    ): Boolean {
        if (success != true) return success == true
        val metadata = metadataRepository.get()[podcastId] ?: PodcastMetadata()
        val metadataUpdated = metadata.copy(wasPlayed = false)
        metadataRepository.update(podcastId, metadataUpdated)

        EventBus.post(AppEventType.HISTORY_UPDATE, podcastId)
        EventBus.post(AppEventType.HISTORY_REMOVE, podcastId)
        deleteFromDatabase(podcastId)
        return success == true
    }

    /**
     * The value from `setTime` is ignored. The earlier success is passed on once `setTime` emits,
     * and the reset runs even after a failed removal.
     */
    private fun resetTimeAfterRemove(
        podcastId: String,
        success: Boolean?
    ) = playListController.setTime(podcastId, 0).map { result ->
        success == true
    }

    private fun reloadPlaylistAndCheck(success: Boolean?): Boolean {
        reloadPlaylistInteractor.reload()
        return success == true
    }

    override fun removeAll(): LiveData<Boolean> {
        // Metadata keys are podcast ids. `filter` copies the played entries into a new map, so
        // clearing `wasPlayed` during the loop does not change what is iterated.
        val historyPodcast = metadataRepository.get().filter { it.value.wasPlayed }
        historyPodcast.forEach {
            remove(it.key).observeForever { }
        }
        // Returns true at once. The individual removals complete on their own (observed here, as
        // their steps run only while observed).
        return LiveDataFactory.ofPosted(true)
    }

    /**
     * Unlike `remove`, it does not call the deletion interactor and leaves the playlist time and
     * content alone. It returns the removal LiveData itself, and its forever observer makes the
     * flag and event steps run even if the caller never observes.
     */
    override fun removeOnlyHistory(podcastId: String): LiveData<Boolean> {
        val liveData = removePodcastFromHistory(podcastId)
        liveData.observeForever { success ->
            if (success != true) return@observeForever
            val metadata = metadataRepository.get()[podcastId] ?: PodcastMetadata()
            val metadataUpdated = metadata.copy(wasPlayed = false)
            metadataRepository.update(podcastId, metadataUpdated)

            EventBus.post(AppEventType.HISTORY_UPDATE, podcastId)
            EventBus.post(AppEventType.HISTORY_REMOVE, podcastId)
            return@observeForever
        }

        return liveData
    }

    /**
     * Logged out, the local row is deleted and true is returned at once. Logged in, the local row
     * is deleted whatever the server says. A null result or an error adds the id to the remove
     * table for retry, while success clears any queued entry. The value is always true.
     */
    private fun removePodcastFromHistory(podcastId: String): LiveData<Boolean> {
        return if (!profileRepository.isUserLoggedIn()) {
            database.playedPodcastDao()
                .delete(PlayedPodcastEntity(podcastId))
            LiveDataFactory.ofPosted(true)
        } else {
            api.removePlayedPodcast(podcastId)
                .asLiveData()
                .map { result ->
                    database.playedPodcastDao().delete(PlayedPodcastEntity(podcastId))
                    // A failed server removal is queued locally for a later retry
                    if (result == null || result.error != null)
                        database.playedPodcastRemoveDao().insert(
                            PlayedPodcastRemoveEntity(
                                podcastId
                            )
                        )
                    else
                        database.playedPodcastRemoveDao().delete(
                            PlayedPodcastRemoveEntity(
                                podcastId
                            )
                        )
                    return@map true
                }
        }
    }

    /**
     * Posts `UPDATE_ALL_PODCASTS` with an empty payload once the deletion call returns.
     */
    private fun deleteFromDatabase(podcastId: String) {
        deletePodcastFromHistoryInteractor.delete(podcastId)
        EventBus.post(AppEventType.UPDATE_ALL_PODCASTS, "")
    }
}
