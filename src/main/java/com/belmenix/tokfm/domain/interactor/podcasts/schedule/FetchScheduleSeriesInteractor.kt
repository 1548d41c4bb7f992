/*
 * Contract for loading the plan for a nullable date as a LiveData Resource, plus a separate
 * nullable NetworkState stream tracking the load.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.schedule

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.model.PlanDto
import com.belmenix.tokfm.data.api.utils.NetworkState
import java.util.Date

interface FetchScheduleSeriesInteractor {
    fun getNetworkState(): LiveData<NetworkState?>
    fun fetch(date: Date?): LiveData<Resource<PlanDto>>
}
