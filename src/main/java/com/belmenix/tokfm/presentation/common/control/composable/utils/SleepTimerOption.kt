package com.belmenix.tokfm.presentation.common.control.composable.utils

/**
 * Sleep timer choices. The name is what the preferences store, so entries must not be renamed.
 */
enum class SleepTimerOption {
    END_OF_PLAYBACK,
    SIXTY,
    FORTY_FIVE,
    THIRTY,
    FIFTEEN,
    TEN,
    FIVE,
    DISABLED
}
