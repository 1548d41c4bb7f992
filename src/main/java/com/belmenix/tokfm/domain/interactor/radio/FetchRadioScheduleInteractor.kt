/*
 * Declares loading a PlanDto for the given date, delivered as LiveData wrapped in Resource.
 */
package com.belmenix.tokfm.domain.interactor.radio

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.PlanDto
import resource.Resource
import java.util.Date

interface FetchRadioScheduleInteractor {

    fun fetch(today: Date): LiveData<Resource<PlanDto>>
}
