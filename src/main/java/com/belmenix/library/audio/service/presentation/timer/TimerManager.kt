/*
 * Runs one cancellable countdown on the main dispatcher and calls the callback when it elapses.
 */
package com.belmenix.library.audio.service.presentation.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerManager (private val onTimerFinished: () -> Unit) {
    private var job: Job? = null

    fun startTimer(durationMillis: Long) {
        // Cancelling first keeps at most one pending callback per manager.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            // A non-positive duration does not wait, so durationMillis = 0 fires on the next main
            // dispatch.
            delay(durationMillis)
            onTimerFinished()
        }
    }

    fun cancelTimer() {
        job?.cancel()
        job = null
    }

}
