/*
 * Backs the sound settings screen by reading and writing the radio and podcast quality flags
 * directly on Preferences, without caching, so each getter returns whatever the preferences
 * currently hold. The router and error handler go only to the base class.
 */
package settings

import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.settings.SoundViewModel

class SoundSettingsViewModel(viewRouter: ViewRouter, errorHandler: ErrorHandler,
    private val prefs: Preferences): RouterViewModel(viewRouter, errorHandler), SoundViewModel {

    override fun getPodcastHq(): Boolean {
        return prefs.podcastHq
    }

    override fun setPodcastHq(hq: Boolean) {
        prefs.podcastHq = hq
    }

    override fun getRadioHq(): Boolean {
        return prefs.radioHq
    }

    override fun setRadioHq(hq: Boolean) {
        prefs.radioHq = hq
    }
}
