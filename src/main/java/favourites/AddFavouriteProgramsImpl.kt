/*
 * Adds a series to favourites, in the local database when no user is logged in and through the
 * user API otherwise, and returns a LiveData of success. add observes that result and, when it is
 * true, marks the series in the metadata repository and posts a favourite-update event.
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
import com.belmenix.tokfm.domain.interactor.favourites.AddFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import events.AppEventType
import events.EventBus

class AddFavouriteProgramsImpl(
    private val db: AppDatabase,
    private val api: UserApi,
    private val profileRepo: ProfileRepository,
    private val metadataRepository: PodcastMetadataRepository
) : AddFavouriteProgramsInteractor {

    override fun add(programId: String, notify: Boolean) = subscribe(programId, notify).apply {
        observeValue { isSuccess ->
            onSubscribed(programId, isSuccess)
        }
    }

    private fun onSubscribed(id: String, isSuccess: Boolean) {
        if (isSuccess) {
            metadataRepository.updateSeries(id, true)
            EventBus.post(AppEventType.FAVOURITE_PROGRAM_UPDATE, id)
        }
    }

    /**
     * With notify true, an "error" response type also counts as success, so the metadata update
     * and the event still run. A null resource or null data gives false.
     */
    fun subscribe(id: String, notify: Boolean): LiveData<Boolean> = when {
        !profileRepo.isUserLoggedIn() -> {
            db.favouriteProgramDao().insert(FavouriteProgramEntity(id))
            LiveDataFactory.of(true)
        }
        else -> api.insertSeriesSubscription(id)
            .asLiveData()
            .map { resource -> (resource?.data?.type == "success" || notify && resource?.data?.type == "error") }
    }
}
