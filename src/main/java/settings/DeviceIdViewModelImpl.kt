package settings

import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.settings.DeviceIdViewModel

class DeviceIdViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val getDeviceIdInteractor: GetDeviceIdInteractor,
    private val preferences: Preferences
) : RouterViewModel(viewRouter, errorHandler), DeviceIdViewModel {

    /**
     * The permission delegate is passed through, so the interactor can ask the activity for
     * permission before reading the id.
     */
    override fun getDeviceId(delegate: GetDeviceIdPermissionDelegate) = getDeviceIdInteractor.get(delegate)

    /**
     * Read on each call, so a token stored after this screen opened is still returned. A missing
     * token reads as an empty string.
     */
    override fun getPushToken(): String = preferences.pushToken.orEmpty()
}
