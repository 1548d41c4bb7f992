/*
 * Implements the approvals view model by passing the stored Facebook profile data and the user's
 * consent flags to the registration, profile-update and login interactors. The three flags are
 * plain integers set by the screen, and each request reads them at the moment it is made. Every
 * response LiveData is mapped so that an error is first sent to the shared error handler and then
 * still returned in a fresh Resource, which leaves success checks to the caller. Approvals and
 * errors come from the approvals feature, and finishing the flow reports the user id before
 * routing away.
 */
package app.profile.approvals

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import app.error.AppError

import app.livedata.map

import reporting.ErrorReporter

import resource.Resource

import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.MobileRegisterUserResponseDto
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.ApprovalsFeature
import com.belmenix.tokfm.domain.interactor.profile.FacebookLoginInteractor
import com.belmenix.tokfm.domain.interactor.profile.RegistrationInteractor
import com.belmenix.tokfm.domain.interactor.profile.UpdateUserProfileInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.profile.approvals.ApprovalsViewModel

class ApprovalsViewModelImpl(private val viewRouter: ViewRouter,
                             private val approvalsFeature: ApprovalsFeature,
                             private val registrationInteractor: RegistrationInteractor,
                             private val updateUserProfileInteractor: UpdateUserProfileInteractor,
                             private val loginInteractor: FacebookLoginInteractor,
                             private val profileRepository: ProfileRepository,
                             private val errorHandler: ErrorHandler) : ApprovalsViewModel {

    /**
     * Set from the screen's arguments; it stays 0 when none were passed.
     */
    override var loginFacebookResponseCode: Int = 0
    /**
     * Both consent flags use 1 for given and 0 for not given.
     */
    override var personalDataProcessingAcceptanceApproved: Int = 0
    override var mailingAcceptanceApproved: Int = 0
    /**
     * Fetched from the feature once, at construction. In contrast, approvals calls the feature on
     * every access.
     */
    override val errorOccurred: LiveData<AppError> = approvalsFeature.getErrorOccurred()
    override val approvals get() = approvalsFeature.getApprovals()

    override fun registerFacebookUser(): LiveData<Resource<MobileRegisterUserResponseDto>> {
        // A missing Facebook id or email is sent as an empty string. Only the mailing consent goes
        // with the registration, not the personal-data flag.
        return registrationInteractor.registerFacebookUser(profileRepository.facebookId ?: "",
                                                           profileRepository.facebookEmail ?: "",
                                                           mailingAcceptanceApproved).map {
            return@map mapRegisterResponse(it)
        }
    }

    override fun facebookLoginAndAddDevice(): LiveData<Resource<FacebookLoginResponseDto>> {
        // Each missing stored value is replaced by an empty string before the call.
        return loginInteractor.facebookLoginAndAddDevice(profileRepository.facebookId
                                                         ?: "",
                                                        profileRepository.facebookToken
                                                         ?: "",
                                                        profileRepository.facebookEmail
                                                         ?: "",
                                                        profileRepository.facebookFirstName
                                                         ?: "")
                .map {
            return@map mapFacebookLoginResponse(it)
        }
    }
    
    private fun mapFacebookLoginResponse(facebookResource: Resource<FacebookLoginResponseDto>?): Resource<FacebookLoginResponseDto> {
        facebookResource?.let {
            it.error?.let {
                errorHandler.handle(it)
            }
        }
        // Rebuilds the resource from the same data and error; a null input becomes a Resource with
        // both fields null.
        return Resource(facebookResource?.data, facebookResource?.error)
    }

    override fun updateUserProfile(): LiveData<Resource<UpdateUserProfileResponseDto>> {
        val updateProfileResource: LiveData<Resource<UpdateUserProfileResponseDto>>
        // With mailing consent, the email is sent along with a fixed 1. Otherwise the shorter
        // overload is used, without the email and with 0. Example: flags 1 and 0 call
        // updateUserProfile(id, 1, 0).
        if (mailingAcceptanceApproved == 1) {
            updateProfileResource = updateUserProfileInteractor.updateUserProfile(profileRepository.facebookId
                                                                                   ?: "",
                                                                                  personalDataProcessingAcceptanceApproved, 
                                                                                  1, 
                                                                                  profileRepository.facebookEmail ?: "")
        } else {
            updateProfileResource = updateUserProfileInteractor.updateUserProfile(profileRepository.facebookId
                                                                                   ?: "",
                                                                                  personalDataProcessingAcceptanceApproved,
                                                                                  0)
        }
        return updateProfileResource.map {
            return@map mapUpdateProfileResponse(it)
        }
    }

    private fun mapUpdateProfileResponse(updateProfileResource: Resource<UpdateUserProfileResponseDto>?): Resource<UpdateUserProfileResponseDto> {
        updateProfileResource?.let {
            it.error?.let {
                errorHandler.handle(it)
            }
        }
        return Resource(updateProfileResource?.data, updateProfileResource?.error)
    }


    /**
     * Works like the other two mappers. The error is handled here, so the screen only needs to
     * check data.success.
     */
    private fun mapRegisterResponse(registerResource: Resource<MobileRegisterUserResponseDto>?): Resource<MobileRegisterUserResponseDto> {
        registerResource?.let {
            it.error?.let {
                errorHandler.handle(it)
            }
        }
        return Resource(registerResource?.data, registerResource?.error)
    }

    override fun finishLoginOrPayment(activity: AppCompatActivity) {
        // The id is logged and passed to the error reporter only when the repository has one;
        // routing happens either way.
        profileRepository.userId?.let {
            Log.d("crashlitics_user_id", "$it")
            ErrorReporter.getInstance().setUserId("$it")
        }
        viewRouter.finishLoginOrPayment(activity)
    }

    override fun handleError(error: AppError) {
        // Called by the screen for errors coming from the approvals feature.
        errorHandler.handle(error)
    }
}
