// Stand-in for Google Mobile Ads (play-services-ads, not served here): a plain stand-in that never
// shows an ad. Every load reports a "no fill" failure on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
