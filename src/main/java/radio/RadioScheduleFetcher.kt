/*
 * Requests one day's radio plan from UserApi and returns the raw response as LiveData, while a
 * permanent observer turns each response that has no error into a Plan and passes it to
 * RadioScheduleRepository.update. The conversion builds PlanDay entries from the DTO's podcasts
 * and series separately and then joins them, podcasts first. The caller therefore sees the DTO,
 * and the repository sees the converted plan.
 */
package radio

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PlanDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toGuest
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlanDay
import com.belmenix.tokfm.data.entity.PlanState
import com.belmenix.tokfm.data.repository.impl.RadioScheduleRepository
import com.belmenix.tokfm.domain.interactor.radio.FetchRadioScheduleInteractor
import app.text.formatDate
import resource.Resource
import java.util.Date

class RadioScheduleFetcher(private val api: UserApi,
                           private val radioScheduleRepository: RadioScheduleRepository,
                           private val transformToPodcastInteractor: TransformToPodcastInteractor) :
    FetchRadioScheduleInteractor {

    /**
     * The date is sent as a yyyy-MM-dd string. observeForever is never paired with a removal here,
     * so every emission of the returned LiveData updates the repository for as long as it lives,
     * whether or not the caller observes it.
     */
    override fun fetch(date: Date): LiveData<Resource<PlanDto>> {
        return api.getPlan(date?.formatDate("yyyy-MM-dd"),
            true, true, true, true, true
        ).asLiveData().apply {
            observeForever { updatePlanFromResponse(date, it) }
        }
    }

    private fun updatePlanFromResponse(date: Date?, resource: Resource<PlanDto>?) {
        when {
            // Only an error skips the update. A resource with neither error nor data still reaches
            // toPlan and is stored as a Plan holding the date and an empty list.
            resource?.error != null -> return
            else -> {
                val plan = toPlan(resource?.data, date)
                radioScheduleRepository.update(plan)
            }
        }
    }

    private fun toPlan(planDto: PlanDto?, date: Date?): Plan {
        return Plan().apply {
            // The plan carries the requested date, not any date from the response.
            this.date = date

            list = merge(
                toPodcastsDay(planDto),
                toSeriesDay(planDto)
            )
        }
    }

    /**
     * Podcasts with id "1" are dropped. Start and end both come from the same emission text and
     * timestamp, so each podcast entry has zero length. A podcastEmission that is not a number
     * gives null timestamps instead of throwing.
     */
    private fun toPodcastsDay(planDto: PlanDto?): List<PlanDay>? {
        val podcasts = planDto?.podcasts

        return when {
            planDto != null && podcasts != null -> podcasts
                .filter { podcast -> podcast.id != "1" }
                .map { podcastsDto ->
                    PlanDay(
                        startTime = podcastsDto.podcast_emission_text,
                        startDatetimeTimestamp = podcastsDto.podcastEmission.toLongOrNull(),
                        endTime = podcastsDto.podcast_emission_text,
                        endDatetimeTimestamp = podcastsDto.podcastEmission.toLongOrNull(),
                        title = podcastsDto.name,
                        subtitle = podcastsDto.seriesName,
                        seriesId = podcastsDto.seriesId,
                        podcast = transformToPodcastInteractor.transform(podcastsDto),
                        type = PlanState.PODCAST
                    )
                }
            else -> null
        }
    }

    /**
     * Never returns null. A null list adds nothing, so null podcasts and null series give an empty
     * list, and the order is all podcasts, then all series.
     */
    private fun merge(podcasts: List<PlanDay>?, series: List<PlanDay>?): MutableList<PlanDay> {
        val merged = mutableListOf<PlanDay>()
        podcasts?.let {
            merged.addAll(it)
        }
        series?.let {
            merged.addAll(it)
        }
        return merged
    }

    private fun toSeriesDay(planDto: PlanDto?): List<PlanDay>? {
        return planDto
            ?.series
            ?.map { seriesDto ->
                PlanDay(
                    startTime = seriesDto.startTime,
                    startDatetimeTimestamp = seriesDto.startDatetimeTimestamp,
                    endTime = seriesDto.endTime,
                    endDatetimeTimestamp = seriesDto.endDatetimeTimestamp,
                    title = seriesDto.name,
                    subtitle = seriesDto.title,
                    seriesId = seriesDto.seriesId,
                    type = when (seriesDto.onAir) {
                        true -> PlanState.CURRENTLY_PLAYING
                        else -> PlanState.PLAN
                    },
                    guests = seriesDto.guests?.map { it.toGuest() }?.toMutableList(),
                    imageUrl = seriesDto.image_square,
                    leaders = seriesDto.leaders?.map { it.toLeader() }?.toMutableList()
                )
            }
    }
}
