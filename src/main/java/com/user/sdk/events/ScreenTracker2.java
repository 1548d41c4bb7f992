/*
 * Turns activity and fragment starts, or explicit screen names, into screen events sent to the
 * sink. With trackAllActivities set, the constructor registers ActivityStartCallbacks on the
 * application so every activity start is reported, and trackActivity then refuses to add its own
 * observer. Otherwise, activities and fragments are opted in one by one through lifecycle
 * observers that fire on each start.
 */
package com.user.sdk.events;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ScreenTracker2 {

    private final static String TAG = "ScreenTracker";

    private final EventSink sink;
    private final boolean trackAllActivities;

    public ScreenTracker2(Application application, EventSink sink, boolean trackAllActivities) {
        this.sink = sink;
        this.trackAllActivities = trackAllActivities;
        // Registering here and also observing in trackActivity would report the same start twice.
        if (trackAllActivities) {
            application.registerActivityLifecycleCallbacks(new ActivityStartCallbacks(this, sink));
        }
    }

    public void trackFragment(final Fragment fragment) {
        // Fires on every ON_START of the fragment, so returning to the fragment is reported again.
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onActivityStarted() {
                sink.track(ScreenEvent.fromFragment(fragment));
            }
        });
    }

    public void trackActivity(final FragmentActivity activity) {
        if (trackAllActivities) {
            Log.w(TAG, "You tried to track " + activity.getClass().getSimpleName() + " but you have already set .trackAllActivities(true)");
            return;
        }

        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onActivityStarted() {
                Log.d(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
                sink.track(ScreenEvent.fromActivity(activity));
            }
        });
    }

    public void trackScreen(String screenName) {
        sink.track(ScreenEvent.forScreen(screenName));
    }

    /**
     * The empty implementations let subclasses override only what they need. onActivityStarted is
     * left unimplemented, so each subclass must supply it. This is an inner class and needs an
     * enclosing tracker.
     */
    public abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
