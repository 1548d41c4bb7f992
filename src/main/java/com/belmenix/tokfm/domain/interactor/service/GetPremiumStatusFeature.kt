/*
 * Declares a contract that yields a PremiumStatusDto as LiveData, given a
 * GetDeviceIdPermissionDelegate, plus a synchronous check for a session id.
 */
package com.belmenix.tokfm.domain.interactor.service

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.PremiumStatusDto
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import resource.Resource

interface GetPremiumStatusFeature {

    fun get(permissionDelegate: GetDeviceIdPermissionDelegate): LiveData<Resource<PremiumStatusDto>>

    fun hasSessionId(): Boolean
}
