package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.LiveData as c0_2
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * Unlike the audio variant, onAdError here requires a non-null event.
 */
interface AdsVideoViewModel {
  val videoEvent: c0_2<AdLoadResult?>
  fun onAdLoaded()
  fun onAdCompleted()
  fun onAdError(errorEvent: AdErrorEvent)
}
