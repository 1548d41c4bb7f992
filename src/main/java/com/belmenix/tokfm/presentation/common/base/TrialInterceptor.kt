/*
 * Takes an action with an optional ViewRouter, and invokes a pending action.
 */
package com.belmenix.tokfm.presentation.common.base

interface TrialInterceptor {
    fun processWithTrialCheck(viewRouter: ViewRouter?, action: () -> Unit)
    fun invokePendingAction()
}
