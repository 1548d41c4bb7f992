package com.belmenix.tokfm.presentation.common.control.composable.utils

/**
 * The timer controller holds the chosen sleep timer option under this name.
 */
typealias TimerState = SleepTimerOption
