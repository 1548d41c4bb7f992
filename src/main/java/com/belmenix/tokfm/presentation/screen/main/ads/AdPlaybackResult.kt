package com.belmenix.tokfm.presentation.screen.main.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/** Outcome of an audio ad, as AdsAudioViewModel reports it. The error event may be null. */
sealed class AdPlaybackResult {
    data object Completed : AdPlaybackResult()
    data class Error(val adErrorEvent: AdErrorEvent?) : AdPlaybackResult()
}
