/*
 * Converts a series API resource into a resource of programs, each flagged as favourite.
 * mapSeriesResponse only delegates to mapSeriesToPrograms.
 */
package favourites

import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Program
import resource.Resource

internal object ProgramMapper {

    fun mapSeriesResponse(seriesResponse: Resource<out List<SeriesDto>>?): Resource<List<Program>> {
        return mapSeriesToPrograms(seriesResponse)
    }

    fun mapSeriesToPrograms(seriesResponse: Resource<out List<SeriesDto>>?): Resource<List<Program>> {
        // A missing id becomes "0". Every mapped program is marked favourite.
        val series = seriesResponse?.data?.map { sdto ->
            Program(
                id = sdto.id ?: "0",
                name = sdto.name,
                image = sdto.image,
                smallImage = sdto.imageSquare,
                description = sdto.description,
                contentSourceName = sdto.contentSourceName,
                leaders = sdto.leaderArray?.map { it.toLeader() },
                isFavourite = true
            )
        }
        // A null resource or null data produces an error-only resource that keeps the source
        // error. An empty list still yields data, so callers see an empty success rather than an
        // error.
        return when (series) {
            null -> Resource(error = seriesResponse?.error)
            else -> Resource(data = series)
        }
    }
}
