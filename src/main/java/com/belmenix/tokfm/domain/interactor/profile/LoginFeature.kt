/*
 * Declares username-and-password login that also adds the device, plus a separate Unit stream
 * exposed by getCloseError.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Profile
import resource.Resource

interface LoginFeature {
    fun getCloseError(): LiveData<Unit>
    fun loginAndAddDevice(
        password: String,
        username: String
    ): LiveData<Resource<Profile>>
}
