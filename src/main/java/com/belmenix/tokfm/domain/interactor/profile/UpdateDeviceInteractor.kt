package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import resource.Resource

/**
 * Interface to a use case: changing user's Android ID.
 */
interface UpdateDeviceInteractor {

    /**
     * Changes user's Android ID.
     *
     * @param newDeviceId user's new Android ID
     *
     * @return result of changing user's Android ID.
     *
     * @see Resource
     */
    fun update(
        newDeviceId: String,
        readDeviceIdDelegate: GetDeviceIdPermissionDelegate?
    ): LiveData<Resource<String>>
}
