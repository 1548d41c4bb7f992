package favourites

import androidx.lifecycle.LiveData
import app.livedata.map
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsWithAddDateInteractor
import resource.Resource

class GetFavouriteProgramsWithAddDateImpl(
    private val db: AppDatabase,
    private val api: UserApi,
    private val profileRepo: ProfileRepository
) : GetFavouriteProgramsWithAddDateInteractor {

    /**
     * Pairs of series id and add date. Unlike GetFavouriteProgramsImpl, null ids are kept. Local
     * entries have no add date, so the second value is always null there. The nulls are passed on
     * as they are under the interface's pair type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): LiveData<Resource<List<Pair<String, String>>>> = when {
        profileRepo.isUserLoggedIn() -> api.getSubscribedSeries().asLiveData().map { resource ->
            val data = resource?.data?.map { Pair(it.subscribedSeriesSeriesId, it.subscribedSeriesAddDateHour) } ?: emptyList()
            Resource(data, resource?.error)
        }

        else -> db.favouriteProgramDao().getAllLiveData()
            .map { list -> Resource(data = list?.map { Pair(it.id, null) } ?: emptyList()) }
    } as LiveData<Resource<List<Pair<String, String>>>>
}
