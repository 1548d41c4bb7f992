/*
 * Loads the series for a comma-separated id string from the API and converts them to Program
 * objects. The exclusion flag is passed on to toPrograms.
 */
package favourites

import androidx.lifecycle.map
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toPrograms
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.interactor.favourites.GetProgramsInteractor
import resource.Resource

class GetProgramsImpl(
    private val api: Api
) : GetProgramsInteractor {

    override fun get(seriesIds: String, excludePodcastsAndAudioBooks: Boolean) = api.getSeries(seriesIds, true).asLiveData().map {
        onSeriesResponse(excludePodcastsAndAudioBooks, it)
    }

    private fun onSeriesResponse(excludePodcastsAndAudioBooks: Boolean, it: Resource<out List<SeriesDto>>?): Resource<List<Program>> {
        return it.toProgramsResult(excludePodcastsAndAudioBooks)
    }

    /**
     * When the resource or its data is null, the result carries only the original error. Otherwise
     * it carries only the converted list, so an error that comes with data is dropped.
     */
    fun Resource<out List<SeriesDto>>?.toProgramsResult(excludePodcastsAndAudioBooks: Boolean): Resource<List<Program>> {
        val series: List<Program>? = this?.data?.toPrograms(excludePodcastsAndAudioBooks)
        return when (series) {
            null -> Resource(error = this?.error)
            else -> Resource(data = series)
        }
    }
}
