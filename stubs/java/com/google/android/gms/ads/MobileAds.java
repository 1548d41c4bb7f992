// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: the stand-in serves no ads. */
    public static void initialize(Context context) {
    }
}
