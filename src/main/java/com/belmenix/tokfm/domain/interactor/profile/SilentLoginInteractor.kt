package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import resource.Resource

/**
 * Interface to a use case: logging in user silently (without delivering any UI)
 */
interface SilentLoginInteractor {

    /**
     * Logins user into profile if his login data was saved locally
     *
     * @return result of logging in.
     *
     * @see Resource
     */
    fun login(): LiveData<Resource<ProfileDataDto>>
}
