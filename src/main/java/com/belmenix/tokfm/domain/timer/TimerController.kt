package com.belmenix.tokfm.domain.timer

import androidx.lifecycle.LiveData as x_2
import com.belmenix.tokfm.presentation.common.control.composable.utils.TimerState

interface TimerController {
    val currentTimer: x_2<TimerState>

    fun setTimer(timer: TimerState)
    /**
     * Duration carries no unit here; callers and implementations must agree on one.
     */
    fun start(duration: Long)
    fun cancel()
    fun onTimerComplete()
}
