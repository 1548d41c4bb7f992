/*
 * Meets DevToolsViewModel with a showDialog that does nothing with the activity.
 */
package presentation.devtools

import android.app.Activity
import com.belmenix.tokfm.presentation.screen.main.settings.DevToolsViewModel

class NoOpDevToolsViewModel: DevToolsViewModel {
    override fun showDialog(activity: Activity) {}
}
