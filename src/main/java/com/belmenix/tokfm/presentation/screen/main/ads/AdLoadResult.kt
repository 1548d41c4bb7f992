package com.belmenix.tokfm.presentation.screen.main.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/** Outcome of a video ad, as AdsVideoViewModel reports it. The error event may be null. */
sealed class AdLoadResult {
    data object Loaded : AdLoadResult()
    data object Completed : AdLoadResult()
    data class Error(val adErrorEvent: AdErrorEvent?) : AdLoadResult()
}
