package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.MobileRegisterUserResponseDto
import resource.Resource

/**
 * Interface to a use case: registering user with facebook account.
 */
interface RegistrationInteractor {

    /**
     * Registers user with facebook account.
     *
     * @param facebookToken user's facebook token
     * @param email user's email
     * @param age user's age
     *
     * @return result of registration.
     *
     * @see Resource
     */
    fun registerFacebookUser(
        facebookToken: String,
        email: String,
        age: Int
    ): LiveData<Resource<MobileRegisterUserResponseDto>>
}
