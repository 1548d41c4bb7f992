package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.LiveData as c0_2
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * onAdError takes a nullable event, because AdsFragment forwards the ad callback's error, which
 * may be null.
 */
interface AdsAudioViewModel {
  val audioEvent: c0_2<AdPlaybackResult>
  fun setPrefsAdStatus(isEnabled: Boolean)
  fun onAdCompleted()
  fun onAdError(errorEvent: AdErrorEvent?)
}
