package com.belmenix.tokfm.presentation.screen.main.player

import com.belmenix.tokfm.data.entity.PlayerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Holds back a PREPARING state (and a following PAUSED) for [timeout] ms; any other state
 * cancels the wait and is emitted at once, otherwise the last held state is emitted afterwards.
 */
fun Flow<PlayerState>.filterPreparingNoise(timeout: Long): Flow<PlayerState> =
    channelFlow {
        // The timer is started only on the first PREPARING; later PREPARING or PAUSED values just
        // replace the held state and do not extend the wait.
        var isIgnoring = false
        var pendingState: PlayerState? = null
        var pendingJob: Job? = null

        collect { e ->
            if (isIgnoring) {
                when (e) {
                    PlayerState.PREPARING, PlayerState.PAUSED -> {
                        pendingState = e
                    }
                    else -> {
                        // Cancelling stops the delayed job from sending a stale held state after
                        // this newer one.
                        pendingJob?.cancel()
                        isIgnoring = false
                        pendingState = null
                        send(e)
                    }
                }
            } else {
                when (e) {
                    PlayerState.PREPARING -> {
                        isIgnoring = true
                        pendingState = e
                        // Runs in the channelFlow scope, so the collector keeps receiving while
                        // the delay runs; after [timeout] the last held state is emitted, e.g.
                        // PAUSED if one arrived.
                        pendingJob = launch {
                            delay(timeout)
                            isIgnoring = false
                            pendingState?.let { send(it) }
                            pendingState = null
                        }
                    }
                    else -> send(e)
                }
            }
        }
    }
