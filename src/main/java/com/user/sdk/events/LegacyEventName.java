package com.user.sdk.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by EventAnnotations.getLegacyName to name screen events instead of the class simple name.
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@androidx.annotation.Keep
public @interface LegacyEventName {
    String name();
}
