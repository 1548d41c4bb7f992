/*
 * Declares a single update call that takes nothing and returns nothing.
 */
package com.belmenix.tokfm.domain.interactor.ads

interface FetchAdsConfigFeature {
    fun update()
}
