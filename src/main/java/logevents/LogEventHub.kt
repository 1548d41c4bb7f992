package logevents

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports the activity lifecycle of the app as log events: the tag is the activity's simple name,
 * the message the lifecycle step, the third value the saved state bundle when there is one.
 */
object LogEventHub {

    private var listener: ((tag: String, message: String, extras: Bundle?) -> Unit)? = null
    private var attachedTo: Application? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            report(activity, "onCreate", savedInstanceState)

        override fun onActivityStarted(activity: Activity) = report(activity, "onStart", null)

        override fun onActivityResumed(activity: Activity) = report(activity, "onResume", null)

        override fun onActivityPaused(activity: Activity) = report(activity, "onPause", null)

        override fun onActivityStopped(activity: Activity) = report(activity, "onStop", null)

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            report(activity, "onSaveInstanceState", outState)

        override fun onActivityDestroyed(activity: Activity) = report(activity, "onDestroy", null)
    }

    /**
     * Starts reporting the lifecycle of [app]'s activities; a second call for the same app does
     * nothing.
     */
    fun attach(app: Application) {
        if (attachedTo === app) return
        attachedTo?.unregisterActivityLifecycleCallbacks(callbacks)
        app.registerActivityLifecycleCallbacks(callbacks)
        attachedTo = app
    }

    fun setListener(listener: (tag: String, message: String, extras: Bundle?) -> Unit) {
        this.listener = listener
    }

    private fun report(activity: Activity, message: String, extras: Bundle?) {
        listener?.invoke(activity.javaClass.simpleName, message, extras)
    }
}
