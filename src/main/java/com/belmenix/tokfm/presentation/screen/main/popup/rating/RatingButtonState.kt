package com.belmenix.tokfm.presentation.screen.main.popup.rating

/**
 * Which action button the rating popup shows for the chosen rating: none yet, rate in Google Play,
 * or write to the help desk.
 */
enum class RatingButtonState { NONE, GOOGLE_PLAY, HELPDESK }
