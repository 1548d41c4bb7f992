// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): AdsManager.
package com.google.ads.interactivemedia.v3.api;

/** Plays the ads of one response. (The stand-in loader never delivers one.) */
public interface AdsManager {
    void addAdEventListener(AdEvent.AdEventListener listener);

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void init();

    void start();

    void pause();

    void resume();

    void destroy();
}
