/*
 * Lets callers request read permission and then observe whether it was granted.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData

interface GetDeviceIdPermissionDelegate {
    fun requestReadPermission()
    val readPermissionGranted: LiveData<Boolean>
}
