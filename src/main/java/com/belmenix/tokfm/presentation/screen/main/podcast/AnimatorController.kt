/*
 * Starts or cancels an optional animator as playback toggles, remembering the last applied state
 * so that repeated calls with the same flag are ignored.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.animation.ObjectAnimator

class AnimatorController(
    var animator: ObjectAnimator? = null
) {

    /**
     * Unknown lets the first call act, whichever flag it gets.
     */
    private var playState = PlayState.Unknown

    fun applyPlayback(isPlaying: Boolean) {
        if (playState == PlayState.Play && isPlaying) return
        if (playState == PlayState.Stop && !isPlaying) return

        if (isPlaying) {
            animator?.start()
            playState = PlayState.Play
        } else {
            animator?.cancel()
            playState = PlayState.Stop
        }
    }
}

private enum class PlayState { Unknown, Play, Stop }
