package com.belmenix.tokfm.presentation.common.control.composable.utils

/**
 * The timer popups pass the chosen sleep timer option under this name.
 */
typealias TimerTime = SleepTimerOption
