// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdsRequest.
package com.google.ads.interactivemedia.v3.api;

/** A request for the ads behind an ad tag URL. */
public final class AdsRequest {
    private String adTagUrl;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }
}
