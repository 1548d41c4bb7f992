// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): player.VideoAdPlayer (the player the app supplies to render ad media).
package com.google.ads.interactivemedia.v3.api.player;

/** Plays the ad media on behalf of the SDK. */
public interface VideoAdPlayer {
    void loadAd(String url);

    void playAd();

    void pauseAd();

    void stopAd();

    void release();
}
