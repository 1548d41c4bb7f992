// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdEvent.
package com.google.ads.interactivemedia.v3.api;

/** A lifecycle event of a playing ad. */
public final class AdEvent {

    public enum AdEventType {
        LOADED, STARTED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED,
        CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, SKIPPED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    private final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
