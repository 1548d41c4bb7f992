/*
 * Declares a combined search over leaders and guests; the Resource inside the LiveData may carry a
 * null LeadersAndGuestsDto.
 */
package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.LeadersAndGuestsDto
import resource.Resource

interface FindLeadersAndGuestsInteractor {
    fun find(query: String): LiveData<Resource<LeadersAndGuestsDto?>>
}
