/*
 * Records activities through lifecycle callbacks in a map keyed by local class name, holding the
 * instance from creation through pause and setting it to null on stop or destroy.
 * getCurrentActivity picks the last non-null entry.
 */
package com.belmenix.tokfm.domain.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

class CurrentActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = LinkedHashMap<String, Activity?>()

    /**
     * Order follows the first insertion of each class name, because putting an existing key into a
     * LinkedHashMap again keeps its position.
     */
    fun getCurrentActivity() = activities
        .filterValues { it != null }
        .values
        .lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities[activity.localClassName] = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities[activity.localClassName] = null
    }

    override fun onActivityPaused(activity: Activity) {
        activities[activity.localClassName] = activity
    }

    override fun onActivityResumed(activity: Activity) {
        activities[activity.localClassName] = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        activities[activity.localClassName] = activity
    }

    override fun onActivityStarted(activity: Activity) {
        activities[activity.localClassName] = activity
    }

    override fun onActivityStopped(activity: Activity) {
        activities[activity.localClassName] = null
    }
}
