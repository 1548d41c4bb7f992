/*
 * Records the concrete fragment subclass as the current screen each time it resumes, skipping the
 * call when the fragment has no context.
 */
package app.base

import androidx.fragment.app.Fragment
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

open class ScreenTrackingFragment : Fragment() {

    private val screenTracker: ScreenTracker by appKodein.on(this).instance()

    override fun onResume() {
        super.onResume()
        context?.let { screenTracker.recordScreen(it, this::class.java) }
    }
}
