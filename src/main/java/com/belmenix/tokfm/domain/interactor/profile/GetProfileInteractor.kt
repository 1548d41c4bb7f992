package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import resource.Resource

/**
 * Interface to a use case: returning user's profile data.
 */
interface GetProfileInteractor {

    /**
     * Returns user's profile data.
     *
     * @return user's profile
     *
     * @see Resource
     */
    fun get(): LiveData<Resource<ProfileDataDto>>
}
