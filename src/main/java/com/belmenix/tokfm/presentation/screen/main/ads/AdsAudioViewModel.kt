/*
 * Declares what the audio ad screen reports: its ad status flag, completion and errors, plus an
 * AdPlaybackResult stream.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.LiveData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface AdsAudioViewModel {
  val audioEvent: LiveData<AdPlaybackResult>
  fun setPrefsAdStatus(isEnabled: Boolean)
  fun onAdCompleted()
  fun onAdError(errorEvent: AdErrorEvent?)
}
