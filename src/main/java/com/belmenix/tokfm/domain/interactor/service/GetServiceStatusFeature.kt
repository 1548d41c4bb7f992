package com.belmenix.tokfm.domain.interactor.service

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.model.ServiceStatusDto

interface GetServiceStatusFeature {
    /**
     * Service status arrives as a Resource that is observed through LiveData.
     */
    fun get(): LiveData<Resource<ServiceStatusDto>>
}
