package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import resource.Resource

/**
 * Interface to a use case: logging in user with facebook token.
 */
interface FacebookLoginInteractor {

    /**
     * Logins user into profile with their facebook token.
     *
     * @param facebookToken user's facebook token
     * @param deviceId user's device ID
     *
     * @return result of logging in.
     *
     * @see Resource
     */
    fun facebookLoginAndAddDevice(
        facebookToken: String,
        deviceId: String,
        email: String,
        name: String,
    ): LiveData<Resource<FacebookLoginResponseDto>>
}
