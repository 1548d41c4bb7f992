/*
 * Declares a search for guests by query text, delivered as LiveData wrapping a Resource list of
 * GuestDto.
 */
package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.GuestDto
import resource.Resource

interface FetchGuestsInteractor {
    fun fetch(query: String): LiveData<Resource<List<GuestDto>>>
}
