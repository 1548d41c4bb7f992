/*
 * Fetches full series details for the ids stored in FavouritesProgramsRepository in one unlimited
 * API call, then maps them to favourite programs through ProgramMapper.
 */
package favourites

import androidx.lifecycle.map
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.FavouritesProgramsRepository
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouritesProgramsInteractor
import resource.Resource

class GetFavouritesProgramsImpl(
    private val api: Api,
    private val seriesIds: FavouritesProgramsRepository
) : GetFavouritesProgramsInteractor {

    override fun get() = api.getSeries(getSeriesIdsParam(), no_limit = true).asLiveData().map {
        mapPrograms(it)
    }

    /**
     * Joins the stored ids with commas, so ids a and b become "a,b". Yields null when the
     * repository has no entry or no ids.
     */
    fun getSeriesIdsParam() = seriesIds.get()?.seriesId?.joinToString(",")

    private fun mapPrograms(it: Resource<out List<SeriesDto>>) = ProgramMapper.mapSeriesResponse(it)
}
