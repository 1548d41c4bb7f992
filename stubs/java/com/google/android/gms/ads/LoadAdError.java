// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code the real SDK uses when there is no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

}
