// Stand-in for Google Mobile Ads (play-services-ads, not served here): a plain stand-in that never
// shows an ad. Every load reports a "no fill" failure on the main thread.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
