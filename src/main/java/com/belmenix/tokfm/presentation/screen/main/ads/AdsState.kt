package com.belmenix.tokfm.presentation.screen.main.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * ErrorState's event may be null, so consumers must handle a failure that carries no details.
 */
sealed class AdsState {
    data class VideoState(val url: String, val title: String, val description: String) : AdsState()
    data class AudioState(val url: String, val title: String, val description: String) : AdsState()
    data class ErrorState(val adErrorEvent: AdErrorEvent?) : AdsState()
    data object LoadingState : AdsState()
}
