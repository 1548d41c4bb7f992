package com.belmenix.tokfm.presentation.screen.main.profile.favourites

/**
 * What the favourites screen lacks: everything (no programs), only podcasts, or nothing.
 */
enum class FavouritesEmptyState { FULL_EMPTY, ONLY_EMPTY_PODCASTS, NONE }
