package app.text

import android.content.Context
import com.belmenix.tokfm.data.entity.usercom.UserComEventScreenView
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Remembers the current and the previous screen and reports each recorded screen view to
 * User.com. A class that matches no OriginScreen is not recorded.
 */
class ScreenTrackerImpl : ScreenTracker {

    override var currentScreen: OriginScreen = OriginScreen.DASHBOARD
        private set

    override var previousScreen: OriginScreen = OriginScreen.DASHBOARD
        private set

    override fun recordScreen(context: Context, activity: Class<*>) {
        val screen = OriginScreen.entries.firstOrNull { it.fragmentClass == activity } ?: return
        previousScreen = currentScreen
        currentScreen = screen
        sendScreenView()
    }

    override fun reRecordScreen(context: Context) {
        sendScreenView()
    }

    private fun sendScreenView() {
        appKodein.direct.instance<UserComInteractor>()
            .sendEvent(UserComEventScreenView(currentScreen, previousScreen))
    }
}
