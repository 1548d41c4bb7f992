/*
 * Removes a series from favourites, deleting the local row when no user is logged in and calling
 * the user API otherwise, and returns a LiveData of success. remove observes it and, when it is
 * true, clears the series flag in the metadata repository and posts an update event.
 */
package favourites

import androidx.lifecycle.LiveData
import app.db.FavouriteProgramEntity
import app.livedata.map
import app.livedata.observeValue
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.favourites.RemoveFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import events.AppEventType
import events.EventBus

class RemoveFavouriteProgramsImpl(
    private val db: AppDatabase,
    private val api: UserApi,
    private val profileRepo: ProfileRepository,
    private val metadataRepository: PodcastMetadataRepository
) : RemoveFavouriteProgramsInteractor {

    override fun remove(programId: String, notify: Boolean) = deleteSubscription(programId).apply {
        observeValue { isSuccess ->
            onRemoveResult(programId, isSuccess, notify)
        }
    }

    private fun onRemoveResult(id: String, isSuccess: Boolean, notify: Boolean) {
        if (isSuccess) {
            metadataRepository.updateSeries(id, false)
            // The notify value is set on the event type itself before posting, not passed as an
            // argument. In the shown code, setNotify is called only on this removal path.
            EventBus.post(AppEventType.FAVOURITE_PROGRAM_UPDATE.apply { setNotify(notify) }, id)
        }
    }

    fun deleteSubscription(id: String): LiveData<Boolean> = when {
        !profileRepo.isUserLoggedIn() -> {
            db.favouriteProgramDao().delete(FavouriteProgramEntity(id))
            LiveDataFactory.of(true)
        }
        else -> api.deleteSeriesSubscription(id).asLiveData().map {
            // Only a "success" type counts here. Unlike adding, notify does not turn an "error"
            // response into success.
            it?.data?.type == "success"
        }
    }
}
