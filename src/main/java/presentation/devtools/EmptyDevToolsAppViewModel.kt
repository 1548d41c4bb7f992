/*
 * Supplies a dev-tools app view model with an empty password that does nothing at app start.
 */
package presentation.devtools

import com.belmenix.tokfm.presentation.DevToolsAppViewModel

class EmptyDevToolsAppViewModel(): DevToolsAppViewModel {
    override val password: String = ""
    override fun onStartApp() {}
}
