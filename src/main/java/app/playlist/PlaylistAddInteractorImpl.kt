/*
 * Adds a podcast to the playlist and then updates local state on success. Logged-out users get a
 * row in the local playlist table. Logged-in users get a server call whose response is mapped to a
 * Boolean. A callback registered on the resulting LiveData then marks the podcast's metadata as on
 * the playlist and posts a PLAYLIST_UPDATE event. The Podcast overload also sends a UserCom event;
 * the id-only overload does not.
 */
package app.playlist

import androidx.lifecycle.LiveData
import app.db.PlaylistEntity
import app.livedata.map
import app.livedata.subscribe
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.model.PlaylistUpdateDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.usercom.UserComEventAddToPlaylist
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf
import resource.Resource
import events.AppEventType
import events.EventBus

class PlaylistAddInteractorImpl(
    private val userApi: UserApi,
    private val database: AppDatabase,
    private val profileRepository: ProfileRepository,
    private val metadataRepository: PodcastMetadataRepository,
    private val userComInteractor: UserComInteractor
) : AddToPlaylistInteractor {

    /**
     * Returns the same LiveData the callback was registered on, so callers see the same Boolean
     * that drives the metadata update.
     */
    override fun add(podcast: Podcast, dispatchEvent: Boolean): LiveData<Boolean> =
        addPodcastToPlaylist(podcast.id, dispatchEvent).apply {
            subscribe { success ->
                updatePodcastMetadata(podcast, success)
            }
        }

    private fun addPodcastToPlaylist(podcastId: String, dispatchEvent: Boolean) =
        when {
            // The offline path inserts locally and reports success at once, with no server round
            // trip.
            !profileRepository.isUserLoggedIn() -> {
                database.playlistDao().insert(PlaylistEntity(id = podcastId))
                liveDataOf(true)
            }
            else -> userApi.insertPodcastToPlaylist(podcastId)
                .asLiveData()
                .map { isPlaylistUpdateSuccessful(dispatchEvent, it) }
        }

    /**
     * A null resource or null data yields false. A "success" type always counts, and an "error"
     * type counts only when dispatchEvent is true.
     */
    private fun isPlaylistUpdateSuccessful(dispatchEvent: Boolean, resource: Resource<PlaylistUpdateDto>?): Boolean =
        resource?.data?.type == "success" ||
                (dispatchEvent && resource?.data?.type == "error")

    private fun updatePodcastMetadata(podcast: Podcast, success: Boolean) {
        if (success) {
            // A podcast with no stored metadata starts from a default PodcastMetadata, so the
            // first add still records isOnPlaylist.
            val metadata = metadataRepository.get()[podcast.id] ?: PodcastMetadata()
            metadataRepository.update(podcast.id, metadata.copy(isOnPlaylist = true))
            userComInteractor.sendEvent(UserComEventAddToPlaylist(podcast))
            EventBus.post(AppEventType.PLAYLIST_UPDATE, podcast.id)
        }
    }

    /**
     * Same flow as the Podcast overload, but only an id is available, so no UserCom event can be
     * built.
     */
    override fun add(podcastId: String, dispatchEvent: Boolean) = addPodcastToPlaylist(podcastId, dispatchEvent)
        .apply {
            subscribe { success ->
                updatePodcastMetadata(podcastId, success)
            }
        }

    /**
     * Mirrors the Podcast-based update, without the UserCom event.
     */
    private fun updatePodcastMetadata(id: String, success: Boolean) {
        if (success) {
            val metadata = metadataRepository.get()[id] ?: PodcastMetadata()
            metadataRepository.update(id, metadata.copy(isOnPlaylist = true))
            EventBus.post(AppEventType.PLAYLIST_UPDATE, id)
        }
    }
}
