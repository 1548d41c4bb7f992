/*
 * Holds the profile tab list in LiveData and rebuilds the whole four-item list on each change, so
 * observers always receive a complete list. It starts with id 0 checked. navigateToTab checks only
 * the tab whose id equals its argument, so navigateToTab(2) checks only Playlista, and a value
 * outside 0 to 3 yields a list with nothing checked. postValue delivers on the main thread later,
 * and when several values are posted before delivery only the last one reaches observers.
 */
package app.profile

import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileViewModel
import androidx.lifecycle.MutableLiveData

class ProfileViewModelImpl(viewRouter: ViewRouter, errorHandler: ErrorHandler) : RouterViewModel(viewRouter, errorHandler), ProfileViewModel {

    override val tabsLiveData = MutableLiveData<List<ProfileActivePage>>()

    init {
        tabsLiveData.postValue(listOf(
            ProfileActivePage(0, "Obserwowane", true),
            ProfileActivePage(1, "Pobrane", false),
            ProfileActivePage(2, "Playlista", false),
            ProfileActivePage(3, "Historia", false)
        ))
    }

    /**
     * Settings navigation is handed to the shared router.
     */
    override fun navigateToSettings(mainActivity: MainActivity) {
        viewRouter.navigateToSettings(mainActivity)
    }

    override fun navigateToTab(tab: Int) {
        tabsLiveData.postValue(listOf(
            ProfileActivePage(0, "Obserwowane", tab == 0),
            ProfileActivePage(1, "Pobrane", tab == 1),
            ProfileActivePage(2, "Playlista", tab == 2),
            ProfileActivePage(3, "Historia", tab == 3)
        ))
    }

    override fun resetSelectedItem() {
        tabsLiveData.postValue(listOf(
            ProfileActivePage(0, "Obserwowane", true),
            ProfileActivePage(1, "Pobrane", false),
            ProfileActivePage(2, "Playlista", false),
            ProfileActivePage(3, "Historia", false)
        ))
    }
}
