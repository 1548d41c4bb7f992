/*
 * Declares the approvals step of a sign-in flow. It exposes observable approvals and errors, and
 * three mutable integer properties that callers can set. Its calls register a Facebook user,
 * update the profile, and log in while adding a device; each returns LiveData of a Resource.
 * Further calls finish the login or payment from an activity and report an error.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.approvals

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.MobileRegisterUserResponseDto
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import com.belmenix.tokfm.data.api.model.approval.Approvals

import app.error.AppError

import resource.Resource

interface ApprovalsViewModel {
    val approvals: LiveData<Approvals>
    val errorOccurred: LiveData<AppError>

    var loginFacebookResponseCode: Int
    var personalDataProcessingAcceptanceApproved: Int
    var mailingAcceptanceApproved: Int

    fun registerFacebookUser(): LiveData<Resource<MobileRegisterUserResponseDto>>

    fun updateUserProfile(): LiveData<Resource<UpdateUserProfileResponseDto>>

    fun facebookLoginAndAddDevice(): LiveData<Resource<FacebookLoginResponseDto>>

    fun finishLoginOrPayment(activity: AppCompatActivity)

    fun handleError(error: AppError)
}
