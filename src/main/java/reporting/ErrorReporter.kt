package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash/error reporter: a thin wrapper over Firebase Crashlytics.
 *
 * Callers reach the one instance as `getInstance()`, `instance()`, `instance` or `get()`.
 * Nothing is sent while collection is disabled through [enable].
 */
class ErrorReporter private constructor() {

    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    /** Turns Crashlytics collection on or off for this and later runs. */
    fun enable(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
    }

    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    fun report(throwable: Throwable) = recordException(throwable)

    /** Reports a message as a non-fatal RuntimeException. */
    fun report(message: String) = recordException(RuntimeException(message))

    fun record(throwable: Throwable) = recordException(throwable)

    fun recordError(throwable: Throwable) = recordException(throwable)

    fun sendException(throwable: Throwable) = recordException(throwable)

    /** Adds a line to the log sent with the next report. */
    fun log(message: String) {
        crashlytics.log(message)
    }

    fun setUserId(userId: String) {
        crashlytics.setUserId(userId)
    }

    companion object {
        private val reporter = ErrorReporter()

        val instance: ErrorReporter
            @JvmName("instanceReporter") get() = reporter

        @JvmStatic
        fun getInstance(): ErrorReporter = reporter

        @JvmStatic
        fun instance(): ErrorReporter = reporter

        @JvmStatic
        fun get(): ErrorReporter = reporter
    }
}
