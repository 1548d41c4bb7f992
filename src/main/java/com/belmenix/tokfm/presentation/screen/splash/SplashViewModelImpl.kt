package com.belmenix.tokfm.presentation.screen.splash

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.text.OriginScreen
import com.belmenix.tokfm.data.entity.ForceUpdateSettings
import com.belmenix.tokfm.data.entity.usercom.UserComEventNotificationOpen
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker

/**
 * Start-up data of the splash screen: the force-update settings from remote config and the flag
 * that releases the system splash.
 */
class SplashViewModelImpl(
    private val remoteConfigUtils: RemoteConfigStrings,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker
) : ViewModel(), SplashViewModel {

    override val forceUpdateSettingsLiveData = MutableLiveData<ForceUpdateSettings?>()

    private var dataLoaded = MutableLiveData<Boolean>()

    override val isDataLoaded: MutableLiveData<Boolean>
        get() = dataLoaded

    /**
     * The splash waits for a value, so a failed fetch posts inactive settings and the app starts
     * normally.
     */
    override fun fetchForceUpdateSettings() {
        remoteConfigUtils.fetchForceUpdateSettings(
            { settings -> forceUpdateSettingsLiveData.postValue(settings) },
            { forceUpdateSettingsLiveData.postValue(ForceUpdateSettings(active = false)) }
        )
    }

    override fun initUserCom(application: Application) {
        userComInteractor.initUserCom(application)
    }

    override fun sendUserComNotificationEvent(context: Context, data: UserComNotificationData, originScreen: OriginScreen) {
        userComInteractor.sendEvent(UserComEventNotificationOpen(data, screenTracker, originScreen))
    }

    override fun setDataLoaded(dataLoaded: MutableLiveData<Boolean>) {
        this.dataLoaded = dataLoaded
    }
}
