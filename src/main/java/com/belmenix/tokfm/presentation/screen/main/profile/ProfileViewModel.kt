/*
 * Declares profile screen state: an observable tab list, plus actions that reset the selection,
 * switch tab by index and open settings.
 */
package com.belmenix.tokfm.presentation.screen.main.profile

import androidx.lifecycle.LiveData

import app.profile.ProfileTab

import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface ProfileViewModel {
    val tabsLiveData: LiveData<List<ProfileTab>>

    fun resetSelectedItem()

    fun navigateToTab(index: Int)

    fun navigateToSettings(mainActivity: MainActivity)
}
