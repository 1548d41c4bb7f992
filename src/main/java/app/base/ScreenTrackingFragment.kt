package app.base

import androidx.fragment.app.Fragment
import com.belmenix.tokfm.dependencies.getAppKodein
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.instance
import org.kodein.di.on

open class ScreenTrackingFragment : Fragment() {

    private val screenTracker: ScreenTracker by getAppKodein().on(this).instance()

    override fun onResume() {
        super.onResume()
        // context is null when the fragment is detached, and then no screen is recorded.
        context?.let { screenTracker.recordScreen(it, this::class.java) }
    }
}
