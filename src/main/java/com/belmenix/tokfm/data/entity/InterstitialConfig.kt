/*
 * Holds a single mutable flag that starts false until a caller sets it.
 */
package com.belmenix.tokfm.data.entity

data class InterstitialConfig(
    var interstitialWasRunningFirstTime: Boolean = false
)
