/*
 * Declares a session ID check and a configuration call that relies on a device-ID permission
 * delegate.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.ConfigDto
import resource.Resource

interface ConfigurateSessionFeature {
    fun hasSessionId(): Boolean
    fun configurate(
        readDeviceIdDelegate: GetDeviceIdPermissionDelegate
    ): LiveData<Resource<ConfigDto>>
}
