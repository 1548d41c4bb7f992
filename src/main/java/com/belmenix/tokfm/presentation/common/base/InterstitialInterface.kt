/*
 * Callbacks for an interstitial that failed to load or closed.
 */
package com.belmenix.tokfm.presentation.common.base

interface InterstitialInterface {
    fun onFailedToLoad()
    fun onClosed()
}
