/*
 * Declares the ad contract for the radio screen: two mutable flags, a preload-shown marker, and
 * methods that take an Activity plus callbacks for ad navigation and player control.
 */
package com.belmenix.tokfm.presentation.screen.main.radio

import android.app.Activity
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.domain.ads.video.AdVideoFragment

interface AdsViewModel {
    var isPreloadVisible: Boolean
    var shouldFinish: Boolean
    fun setPrefsAdStatus(onSellingAd: Boolean)
    /**
     * Gets the ad url, file type and broadcast id together with both a video-fragment listener and
     * a no-argument IMA playback callback.
     */
    fun navigateToAdsFragment(
        url: String,
        fileType: String,
        broadcastId: String,
        onAdFinishedListener: AdVideoFragment.OnVideoFragmentListener,
        onPlayImaVideo: () -> Unit,
        activity: Activity
    )

    fun navigateToSellingPopup(activity: Activity, isPlaying: (Boolean) -> Unit)

    fun setPreloadAsShown()
    /**
     * Both player callbacks share one signature and end with an IMA AdErrorEvent listener.
     */
    fun showPreloadAds(
        activity: Activity,
        onStartActionPlayer: () -> Unit,
        stopRadioPlayer: (assetId: String, assetKey: String, importantKeyValuePairs: String, importantExtraKeyValue: ((Boolean) -> Unit), reportEventListener: (AdErrorEvent) -> Unit) -> Unit,
        startSellingPlayer: (assetId: String, assetKey: String, importantKeyValuePairs: String, importantExtraKeyValue: ((Boolean) -> Unit), reportEventListener: (AdErrorEvent) -> Unit) -> Unit,
        onError: (error: AdErrorEvent) -> Unit
    )

}
