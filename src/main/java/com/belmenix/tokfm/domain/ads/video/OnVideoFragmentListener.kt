/*
 * Callbacks for a video ad host: ad completed, ad loaded, or failed with an optional IMA error
 * event.
 */
package com.belmenix.tokfm.domain.ads.video

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface OnVideoFragmentListener {
    fun onAdCompleted()
    fun onAdLoaded()
    fun onAdError(adErrorEvent: AdErrorEvent?)
}
