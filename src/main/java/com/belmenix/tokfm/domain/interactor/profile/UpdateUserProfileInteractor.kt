/*
 * Declares a use case that updates a user's gender, region and, optionally, phone number using an
 * access token.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import resource.Resource

interface UpdateUserProfileInteractor {
    fun updateUserProfile(
        accessToken: String,
        genderId: Int,
        regionId: Int,
        phoneNumber: String? = null
    ): LiveData<Resource<UpdateUserProfileResponseDto>>
}
