/*
 * Declares which bundle arguments ScreenEvent records for a screen class.
 */
package com.user.sdk.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@androidx.annotation.Keep
public @interface TrackArguments {

    String ALL_ARGUMENTS_KEY = "USER.COM_TRACK_ALL_ARGUMENTS";

    // By default this holds only the sentinel, which makes ScreenEvent copy every bundle entry;
    // listing keys restricts the copy to those keys.
    String[] arguments() default {ALL_ARGUMENTS_KEY};
}
