package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData

/**
 * Interface to a use case: exposing user's Android ID.
 */
interface GetDeviceIdInteractor {

    /**
     * Exposes user's Android ID.
     *
     * As result delivers a [LiveData] with user's Android ID.
     */
    fun get(readDeviceIdDelegate: GetDeviceIdPermissionDelegate?): LiveData<String>
}
