/*
 * Yields the favourite series ids as a LiveData Resource, taken from the subscribed-series API
 * when a user is logged in and from the local favourites table otherwise.
 */
package favourites

import app.livedata.map
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import resource.Resource

class GetFavouriteProgramsImpl(
    private val db: AppDatabase,
    private val api: UserApi,
    private val profileRepo: ProfileRepository
) : GetFavouriteProgramsInteractor {

    override fun get() = when {
        // Entries with a null series id are dropped. A null response gives an empty list, and the
        // response error is kept.
        profileRepo.isUserLoggedIn() -> api.getSubscribedSeries().asLiveData().map { response ->
            Resource(data = response?.data?.mapNotNull { it.subscribedSeriesSeriesId } ?: emptyList(), error = response?.error)
        }
        else -> db.favouriteProgramDao().getAllLiveData()
            .map { list -> Resource(data = list?.map { it.id } ?: emptyList()) }
    }
}
