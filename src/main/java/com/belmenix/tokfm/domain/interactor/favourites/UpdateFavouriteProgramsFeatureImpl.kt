/*
 * Toggles a program's favourite state and blocks additions for users who have neither an active
 * subscription nor a login. Removal or addition is handed to the matching interactor. Its success
 * flag goes through a handler that reports the outcome to the error handler and, after an
 * addition, loads the program so it can send a follow event. The mapping is a LiveData
 * transformation, so this handling runs only while the returned LiveData is observed.
 */
package com.belmenix.tokfm.domain.interactor.favourites

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.error.PlaybackError
import app.error.RetryableError
import app.livedata.observeForever
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.usercom.UserComEventFollowAudition
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeature
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import resource.Resource

class UpdateFavouriteProgramsFeatureImpl(
    private val viewRouter: ViewRouter,
    private val errorHandler: ErrorHandler,
    private val prefs: Preferences,
    private val profileRepo: ProfileRepository,
    private val addInteractor: AddFavouriteProgramsInteractor,
    private val removeInteractor: RemoveFavouriteProgramsInteractor,
    private val userComInteractor: UserComInteractor,
    private val getProgramFeature: GetProgramFeature
) : UpdateFavouriteProgramsFeature {
    override fun update(program: Program, activity: Activity?, changeEvent: Boolean): LiveData<Boolean> {
        // Only additions are blocked here, so a program already marked favourite can be removed
        // even without a subscription or a login.
        if (!prefs.subscriptionActive && !profileRepo.isUserLoggedIn() && !program.isFavourite) {
            viewRouter.navigateToSellingPopup(activity)
            // A LiveData holding null, not false, separates this case from a toggle that was
            // attempted and failed.
            return MutableLiveData<Boolean>(null)
        }
        return (if (program.isFavourite) removeInteractor.remove(program.id, changeEvent) else addInteractor.add(program.id))
            .map { success -> onFavouriteToggled(program, success) }
    }

    /**
     * This branches on the same isFavourite flag that picked the interactor, so true here means a
     * removal was made.
     */
    private fun onFavouriteToggled(
        program: Program,
        success: Boolean
    ) = if (program.isFavourite) {
        errorHandler.handle(PlaybackError(success))
        success
    } else {
        errorHandler.handle(RetryableError(success))
        observeForever(getProgramFeature.get(program.id)) {
            sendFollowEvent(it)
        }
        success
    }

    private fun sendFollowEvent(resource: Resource<Program>) {
        resource.data?.also {
            userComInteractor.sendEvent(
                UserComEventFollowAudition(program = it)
            )
        }
    }
}
