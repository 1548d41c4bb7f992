/*
 * Runs a sleep countdown for a player through TimerManager and calls onTimerFinished when it
 * elapses, after detaching its player listener. The listener also calls onTimerFinished when
 * playback ends or the player moves automatically to the next item. stopListening is the only
 * method that attaches it, and startTimer, cancel and the countdown's end all detach it.
 */
package com.belmenix.library.audio.service.presentation.timer

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

class SleepTimer(
    private val player: Player,
    private val onTimerFinished: () -> Unit
) {
    /**
     * Assigned once in init, because the countdown callback must refer to playerListener.
     */
    private val timerManager: TimerManager

    init {
        // playerListener is declared below, but the lambda reads it only when the countdown fires,
        // after construction has finished.
        timerManager = TimerManager {
            player.removeListener(playerListener)
            onTimerFinished()
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                onTimerFinished()
            }
        }
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Only automatic transitions count; transitions caused by seeks or playlist changes
            // are ignored.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                onTimerFinished()
            }
        }
    }

    /**
     * Starting again replaces any running countdown, since TimerManager cancels its previous job.
     */
    fun startTimer(durationMillis: Long) {
        timerManager.startTimer(durationMillis)
        player.removeListener(playerListener)
    }

    fun cancel() {
        timerManager.cancelTimer()
        player.removeListener(playerListener)
    }

    fun stopListening() {
        player.addListener(playerListener)
    }
}
