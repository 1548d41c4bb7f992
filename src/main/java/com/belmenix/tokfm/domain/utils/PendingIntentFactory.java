/*
 * Builds activity PendingIntents, adding FLAG_IMMUTABLE on API 31 and later through
 * getPendingIntentFlags.
 */
package com.belmenix.tokfm.domain.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentFactory {
    public static PendingIntent createActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode,
            intent, getPendingIntentFlags(flags));
    }

    /*
      From Android 12 (API 31) a PendingIntent must specify mutability,
      so FLAG_IMMUTABLE is added to the given flags.
     */
    public static int getPendingIntentFlags(int flags) {
        // Older releases get the flags unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return flags;
        }
        // A value of 0 becomes FLAG_IMMUTABLE alone.
        if (flags == 0 || flags == PendingIntent.FLAG_IMMUTABLE) {
            return PendingIntent.FLAG_IMMUTABLE;
        }
        // E.g. FLAG_UPDATE_CURRENT yields FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE; a bit that is
        // already set stays unchanged by the OR.
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }
}
