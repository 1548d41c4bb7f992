/*
 * Backs the account settings screen: it republishes the stored profile through the profile
 * LiveData, after adding the Facebook identity kept in the profile repository, and turns user
 * actions into interactor calls. Adding a device, logging out and fetching the profile each go
 * through injected interactors. Results come back either as a refreshed profile emission or, for
 * logout, as a mapped LiveData. Errors from adding a device and from logging out are routed to the
 * inherited error handler, and navigation goes through the inherited view router.
 */
package settings

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.facebook.login.LoginManager
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.interactor.profile.GetProfileInteractor
import com.belmenix.tokfm.domain.interactor.profile.LogoutFeature
import com.belmenix.tokfm.domain.livedata.AllSourcesReadyLiveData
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.selling.LoginSource
import com.belmenix.tokfm.presentation.screen.main.settings.AccountViewModel

import app.error.ValidationError
import app.livedata.map
import app.livedata.subscribe
import app.premium.PremiumTranslationsHolder

import resource.Resource

import events.AppEventType
import events.EventBus

class AccountViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val profileRepository: ProfileRepository,
    private val prefs: Preferences,
    private val addDeviceInteractor: AddDeviceInteractor,
    private val radioController: RadioController,
    private val getProfileInteractor: GetProfileInteractor,
    private val logoutFeature: LogoutFeature
) : RouterViewModel(viewRouter, errorHandler), AccountViewModel {

    override val profile = AllSourcesReadyLiveData<Profile?>()

    init {
        // The source is registered in init, so it is attached before any observer subscribes.
        // Every repository emission passes through fillProfile rather than being forwarded as is.
        profile.addSource(profileRepository.createLiveData()) { fillProfile(profile, it) }
    }

    /**
     * The device is added only when a unique device id is stored. Otherwise no interactor call is
     * made, and a ValidationError is raised carrying the translated no-slots message, or the
     * hard-coded fallback when no translations are loaded.
     */
    override fun deviceAssignedTo() {
        if (prefs.deviceUniqueId != null) {
            prefs.deviceUniqueId?.let { addDeviceInteractor.add(it).subscribe { handleAddDeviceResult(it) } }
        } else {
            val messageDevicesNoSlots =
                (PremiumTranslationsHolder.translations?.messageDevicesNoSlots
                    ?: "Nie mo\u017cesz doda\u0107 wi\u0119cej urz\u0105dze\u0144. Zarz\u0105dzaj swoimi urz\u0105dzeniami na stronie WWW.")
            errorHandler.handle(ValidationError(messageDevicesNoSlots))
        }
    }

    /**
     * This runs when the add-device call completes, whether it failed or not. Any error is
     * reported, then the profile is fetched again and an UPDATE_ALL event with an empty payload is
     * posted.
     */
    private fun handleAddDeviceResult(res: Resource<Any>) {
        res.error?.let(errorHandler::handle)
        getProfileInteractor.get()
        EventBus.post(AppEventType.UPDATE_ALL, "")
    }

    /**
     * The returned LiveData emits the mapped result of the logout feature, so callers see true
     * only when the feature reports data equal to true.
     */
    override fun logout(delegate: GetDeviceIdPermissionDelegate): LiveData<Boolean?> {
        return logoutFeature.logout(delegate).map<Resource<Boolean>, Boolean?>(::handleLogoutResult)
    }

    /**
     * Whenever a Facebook id is present, the Facebook SDK session and the stored id, email and
     * token are cleared, regardless of whether logout succeeded. A null result, null data and
     * false data all yield false. For example, an error Resource both reaches the error handler
     * and returns false.
     */
    private fun handleLogoutResult(result: Resource<Boolean>?): Boolean {
        if (profileRepository.facebookId != null) {
            LoginManager.getInstance().logOut()
            profileRepository.facebookId = null
            profileRepository.facebookEmail = null
            profileRepository.facebookToken = null
        }
        result?.error?.let(errorHandler::handle)
        return result?.data == true
    }

    override fun navigateToLogin(activity: Activity) {
        viewRouter.navigateToLogin(activity, LoginSource.LoginOrigin.STANDARD)
    }

    override fun navigateToSelling(activity: Activity) {
        viewRouter.navigateToSellingPopup(activity)
    }

    override fun stopPremiumStreamIfNeeded(context: Context) {
        logoutFeature.stopPremiumStreamIfNeeded(context)
    }

    override fun fetchProfile() {
        getProfileInteractor.get()
    }

    /**
     * The incoming Profile instance is mutated in place, with the repository's current Facebook id
     * and email copied onto it before publishing. After a logout has nulled those fields, the next
     * emission carries null Facebook data.
     */
    private fun fillProfile(liveData: AllSourcesReadyLiveData<Profile?>, it: Profile) {
        //Tu zaciagam id:
        it.facebookLogin = profileRepository.facebookId
        it.facebookEmail = profileRepository.facebookEmail
        liveData.value = it
    }
}
