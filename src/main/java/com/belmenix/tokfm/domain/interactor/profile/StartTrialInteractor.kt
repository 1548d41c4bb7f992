/*
 * Declares one start call for a trial, with no arguments or result.
 */
package com.belmenix.tokfm.domain.interactor.profile

interface StartTrialInteractor {

    fun start()
}
