// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): ImaSdkSettings.
package com.google.ads.interactivemedia.v3.api;

/** SDK settings: the language of the ad UI. */
public final class ImaSdkSettings {
    private String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
