package app.callback.bundle

import android.os.Bundle
import com.belmenix.tokfm.domain.utils.AppLogger

/**
 * Writes one diagnostic line per lifecycle event of an activity or fragment: the class name, the
 * event and, when a Bundle is passed, its keys.
 */
object LifecycleTracker {

    private const val TAG = "lifecycle"

    fun track(target: Any, event: LifecycleEvent, bundle: Bundle? = null) {
        val keys = bundle?.keySet()?.joinToString(prefix = " [", postfix = "]").orEmpty()
        AppLogger.logDebug(TAG, "${target.javaClass.simpleName} ${event.name}$keys")
    }
}
