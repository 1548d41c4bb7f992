/*
 * Contract for a timer whose current state is observed through LiveData and changed by setting,
 * starting, cancelling or completing it.
 */
package com.belmenix.tokfm.domain.timer

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.presentation.common.control.composable.utils.TimerState

interface TimerController {
    val currentTimer: LiveData<TimerState>

    fun setTimer(timer: TimerState)
    fun start(duration: Long)
    fun cancel()
    fun onTimerComplete()
}
