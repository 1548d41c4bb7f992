/*
 * Reads runtime annotations from event and screen classes by reflection to find event names and
 * which bundle arguments to record, falling back to the simple class name. Only annotations
 * declared on the class itself count, not inherited ones.
 */
package com.user.sdk.events;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

public class EventAnnotations {
    /**
     * Returns the name from the first EventName annotation, e.g. ScreenEvent yields "ScreenEvent";
     * otherwise the class's simple name.
     */
    public static <T extends TrackableEvent> String getEventName(T instance) {
        Annotation[] annotations = instance.getClass().getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof EventName) {
                return ((EventName) annotation).name();
            }
        }
        return instance.getClass().getSimpleName();
    }

    /**
     * Merges the argument keys of every TrackArguments annotation, skipping null entries; the set
     * is empty when none is present.
     */
    public static Set<String> getArgumentKeys(Class instance)  {
        HashSet<String> keys = new HashSet<>();
        for (Annotation annotation : instance.getDeclaredAnnotations()) {
            if (annotation instanceof TrackArguments) {
                for (String arg : ((TrackArguments) annotation).arguments()) {
                    if (arg != null) keys.add(arg);
                }
            }
        }
        return keys;
    }

    public static String getLegacyName(Class instance)  {
        for (Annotation annotation : instance.getDeclaredAnnotations()) {
            if (annotation instanceof LegacyEventName) {
                return ((LegacyEventName) annotation).name();
            }
        }
        return instance.getSimpleName();
    }

    public static boolean hasArgumentsAnnotation(Class instance)  {
        for (Annotation annotation : instance.getDeclaredAnnotations()) {
            if (annotation instanceof TrackArguments) {
                return true;
            }
        }
        return false;
    }
}
