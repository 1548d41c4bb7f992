/*
 * Declares one no-argument call whose LiveData emits a Resource wrapping a list of
 * AlternativeStreamDto.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.AlternativeStreamDto
import resource.Resource

interface GetAlternativeStreamInteractor {
    fun get(): LiveData<Resource<List<AlternativeStreamDto>>>
}
