/*
 * Declares the video ad contract: a nullable AdLoadResult stream plus load, completion and error
 * callbacks.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.LiveData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface AdsVideoViewModel {
  val videoEvent: LiveData<AdLoadResult?>
  fun onAdLoaded()
  fun onAdCompleted()
  fun onAdError(errorEvent: AdErrorEvent)
}
