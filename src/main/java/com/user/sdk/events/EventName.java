/*
 * Marks an event class with the name sent in its event field; it is retained at runtime so
 * EventAnnotations can read it.
 */
package com.user.sdk.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@androidx.annotation.Keep
public @interface EventName {
    String name();
}
