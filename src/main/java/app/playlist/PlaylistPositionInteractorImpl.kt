/*
 * Moves a podcast to another podcast's place on the playlist. Logged-out users have the two
 * entries swapped in the local database. Logged-in users have the server do the move, and its
 * response becomes a Boolean result.
 */
package app.playlist

import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.model.PlaylistChangePodcastPositionDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.playlist.ChangePositionOnPlaylistInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import app.livedata.map
import resource.Resource

class PlaylistPositionInteractorImpl(
    private val userApi: UserApi,
    private val database: AppDatabase,
    private val profileRepository: ProfileRepository
): ChangePositionOnPlaylistInteractor {

    /**
     * Public entry point that only delegates to the private implementation.
     */
    override fun changePosition(movedPodcastId: String, droppedPodcastId: String) =
        changePodcastPosition(movedPodcastId, droppedPodcastId)

    private fun changePodcastPosition(movedId: String, droppedId: String) =
        when {
            !profileRepository.isUserLoggedIn() -> {
                // Swap the two entries using "-1" as a temporary placeholder
                database.playlistDao().change(movedId, "-1")
                database.playlistDao().change(droppedId, movedId)
                database.playlistDao().change("-1", droppedId)
                // The local swap always reports true; results of the three DAO calls are not
                // checked.
                LiveDataFactory.ofPosted(true)
            }
            else -> userApi.changePodcastPositionOnPlaylist(movedId, droppedId)
                .asLiveData()
                .map { isChangePositionSuccessful(it) }
        }

    /**
     * Only an explicit success == true counts; a null resource, null data or any other value gives
     * false.
     */
    private fun isChangePositionSuccessful(resource: Resource<PlaylistChangePodcastPositionDto>?): Boolean =
        resource?.data?.success == true
}
