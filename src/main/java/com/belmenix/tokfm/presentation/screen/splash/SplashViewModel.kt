/*
 * Declares what the splash screen needs: force-update settings as nullable LiveData, an
 * isDataLoaded flag the activity writes and the system splash polls, UserCom setup and sending of
 * a notification event.
 */
package com.belmenix.tokfm.presentation.screen.splash

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.belmenix.tokfm.data.entity.ForceUpdateSettings
import com.belmenix.tokfm.data.entity.usercom.UserComNotificationData

import app.text.OriginScreen

interface SplashViewModel {
    val forceUpdateSettingsLiveData : LiveData<ForceUpdateSettings?>
    /**
     * Mutable so SplashActivity can post false before installing its keep-on-screen condition.
     */
    val isDataLoaded: MutableLiveData<Boolean>
    fun fetchForceUpdateSettings()
    fun initUserCom(application: Application)
    fun sendUserComNotificationEvent(context: Context, data: UserComNotificationData, originScreen: OriginScreen)
    fun setDataLoaded(dataLoaded : MutableLiveData<Boolean>)
}
