/*
 * Fragments extending this class report their concrete runtime class to the injected ScreenTracker
 * on every resume; the report is skipped while no context is attached.
 */
package app.base

import androidx.fragment.app.Fragment
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

open class BaseTrackedFragment : Fragment(){

    private val screenTracker: ScreenTracker by appKodein.on(this).instance()

    override fun onResume() {
        super.onResume()
        context?.let {
            screenTracker.recordScreen(it, this.javaClass)
        }
    }
}
