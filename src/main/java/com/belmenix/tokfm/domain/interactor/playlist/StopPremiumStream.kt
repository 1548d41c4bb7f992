/*
 * Declares a single stop operation that takes no arguments and returns nothing.
 */
package com.belmenix.tokfm.domain.interactor.playlist

interface StopPremiumStream {
    fun stop()
}
