/*
 * Sends a screen event to the sink each time any activity in the application starts.
 */
package com.user.sdk.events;

import android.app.Activity;

public class ActivityStartCallbacks extends ScreenTracker2.ActivityCallbacks {
        public final ScreenTracker2 screenTracker;
        public final EventSink sink;

        public ActivityStartCallbacks(ScreenTracker2 screenTracker, EventSink sink) {
            // The parent is a non-static inner class, so it must be bound to an enclosing tracker
            // instance.
            screenTracker.super();
            this.screenTracker = screenTracker;
            this.sink = sink;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sink.track(ScreenEvent.fromActivity(activity));
        }
    }
