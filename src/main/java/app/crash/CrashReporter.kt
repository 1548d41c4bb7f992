package app.crash

import reporting.ErrorReporter
import java.util.Collections
import java.util.WeakHashMap

/**
 * Crash shield for optional helpers (in-app-purchase logging, reflection lookups).
 *
 * [reportCrash] sends the throwable to [ErrorReporter] and disables the object (or class) it came
 * from; [isDisabled] then tells that caller to do nothing for the rest of the process.
 */
object CrashReporter {

    private val disabled: MutableSet<Any> = Collections.synchronizedSet(
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    )

    @JvmStatic
    fun isDisabled(source: Any): Boolean = disabled.contains(source)

    @JvmStatic
    fun reportCrash(throwable: Throwable, source: Any) {
        disabled.add(source)
        ErrorReporter.getInstance().recordException(throwable)
    }
}
