/*
 * Declares a use case that loads configuration from a given URL as an observable Resource.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ConfigDto
import resource.Resource

interface FetchConfigInteractor {
    fun fetch(url: String): LiveData<Resource<ConfigDto>>
}
