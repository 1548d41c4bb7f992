package com.belmenix.tokfm.presentation.screen.main.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * Error's event may be null, so consumers must handle a failure that carries no details.
 */
sealed class AdsState {
    data class Video(val url: String, val title: String, val description: String) : AdsState()
    data class Audio(val url: String, val title: String, val description: String) : AdsState()
    data class Error(val adErrorEvent: AdErrorEvent?) : AdsState()
    data object Loading : AdsState()
}
