// Stand-in for Google Mobile Ads (play-services-ads, not served here): a plain stand-in that never
// shows an ad. Every load reports a "no fill" failure on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up in the stand-in. */
    public static void initialize(Context context) {
    }
}
