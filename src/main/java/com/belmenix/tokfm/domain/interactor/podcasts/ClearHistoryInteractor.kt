/*
 * Declares a single no-argument, no-result clear operation.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

interface ClearHistoryInteractor {
    fun clear()
}
