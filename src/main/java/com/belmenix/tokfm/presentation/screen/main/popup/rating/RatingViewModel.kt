/*
 * Exposes button state as observable LiveData, plus actions for the rating input and each
 * follow-up choice.
 */
package com.belmenix.tokfm.presentation.screen.main.popup.rating

import androidx.lifecycle.LiveData

interface RatingViewModel {
    val visibleButton: LiveData<RatingButtonState>

    fun setOnRatingBarChange(rating: Int)

    fun navigateToGooglePlay()

    fun sendEmailToHelpdesk()

    fun clickLater()
}
