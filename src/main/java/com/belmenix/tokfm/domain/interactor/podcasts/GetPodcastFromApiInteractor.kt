/*
 * Declares a lookup by string id whose LiveData emits a Resource wrapping a list of PodcastDto.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.PodcastDto
import resource.Resource

interface GetPodcastFromApiInteractor {
    fun get(id: String): LiveData<Resource<List<PodcastDto>>>
}
