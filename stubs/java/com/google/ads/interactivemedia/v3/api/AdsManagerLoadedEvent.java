// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdsManagerLoadedEvent.
package com.google.ads.interactivemedia.v3.api;

/** Delivers the AdsManager of a loaded response. */
public final class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    public AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
