package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import resource.Resource

/**
 * Interface to a use case: logging in user.
 */
interface LoginInteractor {

    /**
     * Logins user into profile.
     *
     * @param username user's username
     * @param password user's password
     *
     * @return result of logging in.
     *
     * @see Resource
     */
    fun login(
        username: String,
        password: String
    ): LiveData<Resource<ProfileDataDto>>
}
