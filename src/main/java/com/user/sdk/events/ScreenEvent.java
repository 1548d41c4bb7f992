/*
 * Represents a screen view as a string map holding the screen name, the event "started" and
 * optional extras taken from an activity's or fragment's bundle. The TrackArguments annotation on
 * the screen's class decides which bundle entries are copied. toFlat hands a copy of the map to
 * TargetEvent, which takes the event name from the EventName annotation on this class.
 */
package com.user.sdk.events;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@EventName(name = "ScreenEvent")
public class ScreenEvent implements TrackableEvent {

    public static final String LOG_TAG = "com.user.sdk.events.h";
    public final Map<String, String> attributes = new HashMap<>();

    /**
     * A `ScreenEvent` is a special event that is automatically
     * tracked while browsing your Android app.
     */

    public ScreenEvent(String screenName, String event) {
        this.attributes.put("screen_name", screenName);
        this.attributes.put("event", event);
    }

    @Deprecated
    public static TrackableEvent fromActivity(Activity activity) {
        return fromClass(activity.getClass(), activity.getIntent().getExtras());
    }

    @Deprecated
    public static TrackableEvent fromFragment(Fragment fragment) {
        return fromClass(fragment.getClass(), fragment.getArguments());
    }

    @Deprecated
    public static TrackableEvent fromClass(Class instance, Bundle arguments) {
        HashMap<String, String> extras = new HashMap<>();
        // Without TrackArguments, no extras are recorded. Example: a class with arguments {"id"}
        // and a bundle {id=5, x=1} yields screen_name, event="started" and id="5".
        if (EventAnnotations.hasArgumentsAnnotation(instance)) {
            Set<String> keys = EventAnnotations.getArgumentKeys(instance);
            if (keys.contains(TrackArguments.ALL_ARGUMENTS_KEY)) {
                addAllArguments(arguments, extras);
            } else {
                addDeclaredArguments(arguments, extras, keys);
            }
        }
        // Extras are added after the fixed keys, so a bundle key named screen_name or event
        // overwrites them.
        return new ScreenEvent(EventAnnotations.getLegacyName(instance), "started").withAttributes(extras);
    }

    public static TrackableEvent forScreen(String screenName) {
        return new ScreenEvent(screenName , "started");
    }

    public static void addAllArguments(Bundle extras, Map<String, String> attributes) {
        // A null bundle, such as that of an activity started with no extras, adds nothing.
        if (extras == null || extras.keySet() == null) return;

        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            Log.d(LOG_TAG, "addAll: " + key + ": " + value);
            attributes.put(key, value != null ? value.toString() : "");
        }
    }

    /**
     * A listed key that is absent from the bundle is recorded with an empty string.
     */
    public static void addDeclaredArguments(Bundle extras, Map<String, String> attributes, Set<String> keys) {
        if (extras == null || extras.keySet() == null) return;

        for (String key : keys) {
            Object value = extras.get(key);
            Log.d(LOG_TAG, "addContaining: " + key + ": " + value);
            attributes.put(key, value != null ? value.toString() : "");
        }
    }

    public final ScreenEvent withAttributes(Map<String, String> attributes) {
        this.attributes.putAll(attributes);
        return this;
    }

    @Override
    public Map<String,Object> toFlat() {
        // Returns a copy, so changes to the returned map do not affect attributes.
        return new HashMap<>(attributes);
    }

}
