package com.belmenix.tokfm.domain.interactor.service

import androidx.lifecycle.LiveData
import resource.Resource as ApiResponse
import com.belmenix.tokfm.data.api.model.ServiceStatusDto

interface GetServiceStatusFeature {
    /**
     * Service status arrives as an ApiResponse that is observed through LiveData.
     */
    fun get(): LiveData<ApiResponse<ServiceStatusDto>>
}
