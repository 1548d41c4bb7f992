package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.SimpleResultDto
import resource.Resource

/**
 * Interface to a use case: adding new device (Android ID) to user's profile.
 */
interface AddDeviceInteractor {

    /**
     * Adds new device (Android ID) to user's profile.
     *
     * @param deviceId ID of the device to add
     *
     * @return result of adding new device.
     *
     * @see Resource
     */
    fun add(deviceId: String): LiveData<Resource<SimpleResultDto>>
}
