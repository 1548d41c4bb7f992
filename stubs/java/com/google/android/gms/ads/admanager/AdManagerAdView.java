// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): admanager.AdManagerAdView. A banner view that never gets an ad: each
// loadAd reports "no fill" to the AdListener on the main thread.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * Can be called again here; the SDK's view throws IllegalStateException once an ad size is
     * set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSizes = new AdSize[] {adSize};
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Likewise, the SDK's view throws once the ad unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        "No ad to show (stand-in SDK)", "com.google.android.gms.ads"));
            }
        });
    }
}
