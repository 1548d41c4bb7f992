/*
 * Loads the broadcast plan for one day through ResponseCache or UserApi.getPlan2 and reports
 * progress through one networkState LiveData shared by every path. fetch sets RUNNING and hands
 * fetchWithCache two callbacks: one queries the API and passes each emission to handleFetchedPlan,
 * the other pushes a given Resource straight to the repository. Both paths end in toPlan, which
 * merges podcasts and series into one Plan list, then in ScheduleSeriesRepository.update.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.ResponseCache
import app.error.AppError
import app.error.WrappedError
import reporting.ErrorReporter
import resource.Resource
import app.text.formatDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.PlanDto
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlanDay
import com.belmenix.tokfm.data.entity.PlanState
import com.belmenix.tokfm.data.repository.impl.ScheduleSeriesRepository
import com.belmenix.tokfm.domain.utils.AppLogger
import java.util.Date

class FetchScheduleSeriesInteractorImpl(
    private val api: UserApi,
    private val scheduleSeriesRepository: ScheduleSeriesRepository,
    private val transformToPodcastInteractor: TransformToPodcastInteractor
) : FetchScheduleSeriesInteractor {
    companion object {
        private fun fetchPlanFromApi(interactor: FetchScheduleSeriesInteractorImpl, format: String?, date: Date?, gson: Gson): LiveData<Resource<PlanDto>> {
            interactor.networkState.value = NetworkState.RUNNING
            val liveData = interactor.api.getPlan2(format).asLiveData()
            // The observer has no lifecycle owner, so it handles every emission; the same LiveData
            // is also returned to the caller.
            liveData.observeForever { it: Resource<PlanDto> ->
                handleFetchedPlan(
                    date,
                    interactor,
                    format,
                    gson,
                    liveData,
                    it
                )
            }
            return liveData
        }

        private fun handleFetchedPlan(date: Date?, interactor: FetchScheduleSeriesInteractorImpl, format: String?, gson: Gson, liveData: LiveData<Resource<PlanDto>>, it: Resource<PlanDto>) {
            val podcastDtos = it.data?.podcasts
            val series = it.data?.series
            // A response is usable only with no error and at least one series or podcast; data
            // with empty series and podcasts fails even when error is null, logging "Num of
            // series: 0. Num of podcasts: 0.".
            if ((!series.isNullOrEmpty() || !podcastDtos.isNullOrEmpty()) && it.error == null) {
                interactor.networkState.value = NetworkState.SUCCESS
                // Saves the received resource as JSON under the same date key fetch uses; a null
                // date makes the key end in "null".
                ResponseCache.instance.putCachedValue("fetch_schedule_series_interactor_key_$format", gson.toJson(liveData.value))
                interactor.scheduleSeriesRepository.update(interactor.toPlan(
                    it.data
                ))
            } else {
                // These stay null when data or date is null, so the message then prints "null".
                val numOfSeries = series?.size
                val numOfPodcasts = podcastDtos?.size
                val timestamp = date?.time
                val errorMessage = "Num of series: $numOfSeries. Num of podcasts: $numOfPodcasts. Date timestamp: $timestamp"
                ErrorReporter.get().log(errorMessage)
                AppLogger.logError("getPlan", RuntimeException(errorMessage))
                // The failure carries a generic AppError with both numbers zero, not the
                // resource's own error.
                interactor.networkState.setValue(NetworkState.failed(WrappedError(AppError(), 0, 0)))
            }
        }
    }

    private val networkState = MutableLiveData<NetworkState?>()

    /**
     * Typed as MutableLiveData, so code holding this class rather than the interface can set
     * states too.
     */
    override fun getNetworkState(): MutableLiveData<NetworkState?> {
        return networkState
    }

    override fun fetch(date: Date?): LiveData<Resource<PlanDto>> {
        networkState.value = NetworkState.RUNNING
        // A null date gives a null format, passed to getPlan2 as is.
        val format = date?.formatDate("yyyy-MM-dd")
        // The TypeToken keeps the generic Resource<PlanDto> type, which Gson needs because erasure
        // drops it at runtime.
        return ResponseCache.instance.fetchWithCache("fetch_schedule_series_interactor_key_$format",
            object : TypeToken<Resource<PlanDto>>() {}.getType(),
            {
                fetchPlanFromApi(
                    this,
                    format,
                    date,
                    it
                )
            },
            {
                savePlanUpdate(
                    this,
                    it
                )
            }
        )
    }

    /**
     * Does not inspect the resource; it always marks SUCCESS and makes no API call.
     */
    private fun savePlanUpdate(interactor: FetchScheduleSeriesInteractorImpl, resource: Resource<PlanDto>) {
        interactor.networkState.value = NetworkState.SUCCESS
        interactor.scheduleSeriesRepository.update(interactor.toPlan(
            resource.data))
    }

    /**
     * Podcast days come first, then series days; a null plan yields a Plan with an empty list.
     */
    fun toPlan(plan: PlanDto?): Plan {
        val date = Plan()
        val podcastsList = plan?.series?.mapTo(arrayListOf()) {
            // Only onAir true gives CURRENTLY_PLAYING; false or null gives PLAN.
            PlanDay(
                startTime = it.startTime,
                startDatetimeTimestamp = it.startDatetimeTimestamp,
                endTime = it.endTime,
                endDatetimeTimestamp = it.endDatetimeTimestamp,
                title = it.name,
                subtitle = it.title,
                seriesId = it.seriesId,
                type = if (it.onAir == true) PlanState.CURRENTLY_PLAYING else PlanState.PLAN)
        }
        val podcastDtos = plan?.podcasts
        var podcastList = if (podcastDtos != null) {
            val podcastList = arrayListOf<PodcastDto>()
            for (podcastDto in podcastDtos) {
                // Entries whose id is the string "1" are left out of the plan.
                if (podcastDto.id != "1") {
                    podcastList.add(podcastDto)
                }
            }
            podcastList
        } else {
            null
        };

        val arrayList = arrayListOf<PlanDay>()
        podcastList?.mapTo(arrayList) {
            // A podcast has one emission point, so start and end share its text and timestamp; a
            // podcastEmission that is not a whole number, such as "abc", becomes null.
            PlanDay(
                startTime = it.podcast_emission_text,
                startDatetimeTimestamp = it.podcastEmission.toLongOrNull(),
                endTime = it.podcast_emission_text,
                endDatetimeTimestamp = it.podcastEmission.toLongOrNull(),
                title = it.name,
                subtitle = it.seriesName,
                seriesId = it.seriesId,
                podcast = transformToPodcastInteractor.transform(it),
                type = PlanState.PODCAST
            )
        }
        val combineList = arrayListOf<PlanDay>()
        combineList.addAll(arrayList)
        combineList.addAll(podcastsList ?: emptyList())
        date.list = combineList
        return date
    }
}
