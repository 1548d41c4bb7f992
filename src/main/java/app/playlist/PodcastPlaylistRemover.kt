/*
 * Removes podcasts from the playlist and reports the outcome as a LiveData of Boolean. A logged-in
 * profile goes through the user API, and otherwise the local playlist table is used. Each public
 * method builds the request LiveData and observes it itself. On a true value it marks the affected
 * metadata as off the playlist and posts PLAYLIST_UPDATE. The caller gets that same LiveData.
 */
package app.playlist

import app.db.PlaylistEntity
import events.AppEventType.PLAYLIST_UPDATE
import events.EventBus
import app.livedata.map
import app.livedata.observeValues
import resource.Resource
import app.text.sha256Hex
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.model.PlaylistRemoveAllDto
import com.belmenix.tokfm.data.api.model.PlaylistUpdateDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf
import androidx.lifecycle.LiveData

class PodcastPlaylistRemover(
    private val api: UserApi,
    private val database: AppDatabase,
    private val profileRepository: ProfileRepository,
    private val metadataRepository: PodcastMetadataRepository,
) : RemoveFromPlaylistInteractor {

    override fun remove(podcast: Podcast, showInfo: Boolean): LiveData<Boolean> =
        removePodcastRequest(podcast.id)
            .also {
                // Only podcast.id is used by the follow-up.
                it.observeValues { success -> updatePodcastAfterRemove(podcast, showInfo, success) }
            }

    override fun remove(podcastId: String, showInfo: Boolean): LiveData<Boolean> =
        removePodcastRequest(podcastId)
            .also {
                it.observeValues { success -> updateAfterRemoveById(podcastId, showInfo, success) }
            }

    override fun removeAll(): LiveData<Boolean> =
        removeAllRequest()
            .also { it.observeValues { success -> updateAllAfterRemoveAll(success) } }

    private fun removePodcastRequest(id: String): LiveData<Boolean> =
        if (profileRepository.isUserLoggedIn()) {
            // Success means the response body's type equals "success"; a null resource or body
            // maps to false.
            api.deletePodcastFromPlaylist(id).asLiveData().map(::isPlaylistUpdateSuccess)
        } else {
            // The DAO delete is called here and its return value is discarded, so the local path
            // always reports true.
            database.playlistDao().delete(PlaylistEntity(id)).let { liveDataOf(true) }
        }

    private fun removeAllRequest(): LiveData<Boolean> =
        if (profileRepository.isUserLoggedIn()) {
            // The second argument is sha256Hex of userId and login joined by an underscore, for
            // example userId 42 and login ann give sha256Hex of "42_ann".
            api.deleteAllPodcastFromPlaylist(
                profileRepository.userId,
                "${profileRepository.userId}_${profileRepository.login}".sha256Hex()
            ).asLiveData().map(::isRemoveAllSuccess)
        } else {
            database.playlistDao().deleteAll().let { liveDataOf(true) }
        }

    private fun isPlaylistUpdateSuccess(resource: Resource<PlaylistUpdateDto>?): Boolean =
        resource?.data?.type == "success"

    /**
     * A null resource, null data or null result all count as failure.
     */
    private fun isRemoveAllSuccess(resource: Resource<PlaylistRemoveAllDto>?): Boolean =
        resource?.data?.result ?: false

    private fun updatePodcastAfterRemove(podcast: Podcast, showInfo: Boolean, success: Boolean) {
        // Without metadata for this id, a default PodcastMetadata is used and written back with
        // isOnPlaylist false.
        if (success) {
            (metadataRepository.get()[podcast.id] ?: PodcastMetadata())
                .let { it.copy(isOnPlaylist = false) }
                .also { metadataRepository.update(podcast.id, it) }
                .also { EventBus.post(PLAYLIST_UPDATE.apply { flag(showInfo) }, podcast.id) }
        }
    }

    private fun updateAfterRemoveById(podcastId: String, showInfo: Boolean, success: Boolean) {
        if (success) {
            (metadataRepository.get()[podcastId] ?: PodcastMetadata())
                .let { it.copy(isOnPlaylist = false) }
                .also { metadataRepository.update(podcastId, it) }
                .also { EventBus.post(PLAYLIST_UPDATE.apply { flag(showInfo) }, podcastId) }
        }
    }

    /**
     * Yields Unit on success and null on failure, and removeAll ignores that value. Only entries
     * already in the metadata map are cleared, and the event goes out with an empty payload and no
     * flag call.
     */
    private fun updateAllAfterRemoveAll(success: Boolean) =
        if (success) {
            metadataRepository.get().forEach {
                metadataRepository.update(
                    it.key,
                    it.value.copy(isOnPlaylist = false)
                )
            }.also {
                EventBus.post(PLAYLIST_UPDATE, "")
            }
        } else {
            null
        }
}
