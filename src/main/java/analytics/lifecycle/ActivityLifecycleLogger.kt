/*
 * Forwards each activity lifecycle callback to LifecycleTracker as the matching LifecycleEvent,
 * passing the state bundle for create and save-instance-state. When a created activity is a
 * FragmentActivity, it also hooks FragmentLifecycleLogger into that activity's fragment manager,
 * so fragment events reach the same tracker.
 */
package analytics.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.callback.bundle.LifecycleEvent
import app.callback.bundle.LifecycleTracker

object ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The event is tracked before fragment callbacks are registered. The true flag makes the
        // registration recursive, so fragments in child fragment managers report too. Activities
        // that are not a FragmentActivity skip registration through the safe cast.
        LifecycleTracker.track(activity, LifecycleEvent.ON_CREATE, savedInstanceState)

        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            FragmentLifecycleLogger,
            true
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_DESTROY)
    }

    override fun onActivityPaused(activity: Activity) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_PAUSE)
    }

    override fun onActivityResumed(activity: Activity) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_RESUME)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_SAVE_INSTANCE_STATE, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_START)
    }

    override fun onActivityStopped(activity: Activity) {
        LifecycleTracker.track(activity, LifecycleEvent.ON_STOP)
    }

}
