/*
 * A view-model contract for this popup with a single action, navigateToSelling.
 */
package com.belmenix.tokfm.presentation.screen.main.popup

interface StatementViewModel {
    fun navigateToSelling()
}
