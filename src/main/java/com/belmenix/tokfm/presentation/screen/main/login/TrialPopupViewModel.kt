/*
 * Trial popup actions: start a trial or open the selling screen.
 */
package com.belmenix.tokfm.presentation.screen.main.login

interface TrialPopupViewModel {
    fun startTrial()
    fun navigateToSelling()
}
