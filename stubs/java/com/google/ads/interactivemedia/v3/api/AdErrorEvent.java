// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdErrorEvent.
package com.google.ads.interactivemedia.v3.api;

/** Carries an {@link AdError} to the error listeners. */
public final class AdErrorEvent {

    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
