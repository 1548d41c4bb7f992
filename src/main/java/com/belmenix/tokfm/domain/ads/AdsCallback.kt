/*
 * Receives ad errors, load and finish events, pause-button requests and player-state changes from
 * the ad player.
 */
package com.belmenix.tokfm.domain.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface AdsCallback {
    fun onError(event: AdErrorEvent?)
    fun showPauseButton()
    fun onLoaded()
    fun onFinish()
    fun playerState(state: AdsPlayerState)
}
