/*
 * Reports each fragment lifecycle callback a FragmentManager delivers to LifecycleTracker, mapping
 * it to a LifecycleEvent and passing the saved-state bundle where the callback has one. Every
 * override tracks first and then calls the super method, which is empty in
 * FragmentLifecycleCallbacks. The object holds no state, so one instance serves every fragment
 * manager it is registered on.
 */
package analytics.lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callback.bundle.LifecycleEvent
import app.callback.bundle.LifecycleTracker

/**
 * Registered recursively from ActivityLifecycleLogger, so it also receives events for child
 * fragments.
 */
object FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        LifecycleTracker.track(f, LifecycleEvent.ON_ACTIVITY_CREATED, savedInstanceState)
        super.onFragmentActivityCreated(fm, f, savedInstanceState)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        LifecycleTracker.track(f, LifecycleEvent.ON_ATTACH)
        super.onFragmentAttached(fm, f, context)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        LifecycleTracker.track(f, LifecycleEvent.ON_CREATE, savedInstanceState)
        super.onFragmentCreated(fm, f, savedInstanceState)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_DESTROY)
        super.onFragmentDestroyed(fm, f)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_DETACH)
        super.onFragmentDetached(fm, f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_PAUSE)
        super.onFragmentPaused(fm, f)
    }

    /**
     * Fires before the fragment is attached, ahead of ON_ATTACH, so trackers see both events for
     * one attach.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        LifecycleTracker.track(f, LifecycleEvent.ON_PRE_ATTACHED)
        super.onFragmentPreAttached(fm, f, context)
    }

    /**
     * Fires before the fragment's onCreate, so ON_PRE_CREATED precedes ON_CREATE for the same
     * fragment.
     */
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        LifecycleTracker.track(f, LifecycleEvent.ON_PRE_CREATED, savedInstanceState)
        super.onFragmentPreCreated(fm, f, savedInstanceState)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_RESUME)
        super.onFragmentResumed(fm, f)
    }

    /**
     * Unlike the activity callback, outState is non-null here.
     */
    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        LifecycleTracker.track(f, LifecycleEvent.ON_SAVE_INSTANCE_STATE, outState)
        super.onFragmentSaveInstanceState(fm, f, outState)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_START)
        super.onFragmentStarted(fm, f)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_STOP)
        super.onFragmentStopped(fm, f)
    }

    /**
     * Maps to ON_CREATE_VIEW even though the callback fires once the view has been created; the
     * view itself is not passed on.
     */
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        LifecycleTracker.track(f, LifecycleEvent.ON_CREATE_VIEW, savedInstanceState)
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        LifecycleTracker.track(f, LifecycleEvent.ON_DESTROY_VIEW)
        super.onFragmentViewDestroyed(fm, f)
    }
}
